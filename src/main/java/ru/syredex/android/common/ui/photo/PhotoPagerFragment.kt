/*
 * Reads its args from the bundle into a presenter from the app component, which then drives the
 * screen through the view methods: title, pages, current page, toolbar and share item. Page
 * swipes, taps and menu picks go back to the presenter. Picasso loads each page's photo,
 * onPhotoLoaded writes it as a JPEG under the cache's photos folder and reports the path, and
 * sharing sends that path through a FileProvider. Saving opens the system's create-document picker
 * with the presenter's file name and returns the chosen URI to it.
 */
package ru.syredex.android.common.ui.photo

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.FragmentPhotoPagerBinding
import com.squareup.picasso.Callback
import extensions.FragmentArgsHelper
import java.io.File
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import pager.PhotoPagerView
import ru.syredex.android.R
import ru.syredex.android.common.app.App
import util.resolvePath

/**
 * The photos of a fine or a policy, one a page: a tap hides or shows the toolbar; each photo, once
 * loaded, is kept in the cache so that it can be shared; saving asks where to put the current one.
 */
class PhotoPagerFragment : MvpAppCompatFragment(), PhotoPagerView {

    enum class Type {
        FINE, POLICY;

        /**
         * For example, "policy" and "POLICY" both give POLICY, while "" or "car" give FINE.
         */
        companion object {
            /** The type that a link names (its name in any case); FINE where it names none. */
            fun fromValue(value: String): Type = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: FINE
        }
    }

    /**
     * Moxy creates the presenter once for the screen, and the args are set on it before it is
     * handed back; missing arguments make readArgs throw.
     */
    private val presenter by moxyPresenter {
        App.appComponent.photoPager.apply { args = readArgs() }
    }

    /**
     * Registered as a field so that it exists before the fragment starts, as the result API
     * requires; a cancelled picker returns null, which is ignored.
     */
    private val saveLauncher = registerForActivityResult(ActivityResultContracts.CreateDocument()) { uri: Uri? ->
        uri?.let(presenter::saveSelectedFile)
    }

    /**
     * Set only between onCreateView and onDestroyView; the view methods reach it with safe calls,
     * so a call while there is no view does nothing.
     */
    private var binding: FragmentPhotoPagerBinding? = null

    private fun readArgs(): PhotoPagerArgs {
        val arguments = requireArguments()
        return if (Build.VERSION.SDK_INT >= 33) {
            arguments.getParcelable(FragmentArgsHelper.ARGS_KEY, PhotoPagerArgs::class.java)!!
        } else {
            @Suppress("DEPRECATION")
            arguments.getParcelable(FragmentArgsHelper.ARGS_KEY)!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentPhotoPagerBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.toolbar.apply {
            // Back in the toolbar closes the whole activity, not only this screen.
            setNavigationOnClickListener { activity?.finish() }
            inflateMenu(R.menu.photo_pager)
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.action_photo_share -> presenter.shareCurrentFile()
                    R.id.action_photo_save -> presenter.showFileName()
                }
                // Every item counts as handled, including ids that the when does not match.
                true
            }
        }
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = presenter.onPageSelected(position)
        })
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun setTitle(title: String) {
        binding?.toolbar?.title = title
    }

    override fun showPhotos(urls: List<String>) {
        binding?.viewPager?.adapter = PhotoPageAdapter(urls)
    }

    override fun showPage(index: Int) {
        binding?.viewPager?.setCurrentItem(index, false)
    }

    override fun setChromeHidden(isHidden: Boolean) {
        binding?.toolbar?.isVisible = !isHidden
    }

    override fun setShareAvailable(isAvailable: Boolean) {
        binding?.toolbar?.menu?.findItem(R.id.action_photo_share)?.isVisible = isAvailable
    }

    override fun showFileName(fileName: String) {
        saveLauncher.launch(fileName)
    }

    override fun shareFile(path: String) {
        val context = requireContext()
        // The authority has to match a FileProvider that covers this file's folder, or
        // getUriForFile throws.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.photos", File(path))
        val intent = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Without any app to share to, a short toast shows instead.
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.photo_pager_share_via)))
        } catch (e: android.content.ActivityNotFoundException) {
            Toast.makeText(context, R.string.photo_pager_share_via, Toast.LENGTH_SHORT).show()
        }
    }

    /** Keeps a loaded photo in the cache, where sharing takes it from; one that comes after the pager closed is dropped. */
    private fun onPhotoLoaded(url: String, imageView: ImageView) {
        val context = context ?: return
        // Only a bitmap drawable can be written; with any other drawable the photo is not cached.
        val bitmap = (imageView.drawable as? BitmapDrawable)?.bitmap ?: return
        val directory = File(context.cacheDir, "photos").apply { mkdirs() }
        // For example, .../fines/1234 gives 1234, which the next line turns into 1234.jpg; a URL
        // with no path segment falls back to its hash code.
        val name = resolvePath(Uri.parse(url).lastPathSegment ?: url.hashCode().toString())
        val file = File(directory, if (name.contains('.')) name else "$name.jpg")
        // A file of the same name is overwritten, and the photo is always written as a JPEG at
        // quality 95.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        presenter.onFileDownloaded(url, file.path)
    }

    private inner class PhotoPageAdapter(private val urls: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val imageView = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.FIT_CENTER
                // A tap on any page toggles the toolbar through the presenter.
                setOnClickListener { presenter.toggleChrome() }
            }
            return object : RecyclerView.ViewHolder(imageView) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val imageView = holder.itemView as ImageView
            val url = urls[position]
            // Each bind starts a load into the recycled view; Picasso drops an older request for
            // the same view.
            App.appComponent.picassoInstance.load(url).into(imageView, object : Callback {
                override fun onSuccess() = onPhotoLoaded(url, imageView)

                // A failed load leaves the page empty and writes no file.
                override fun onError(e: Exception) = Unit
            })
        }

        override fun getItemCount(): Int = urls.size
    }
}
