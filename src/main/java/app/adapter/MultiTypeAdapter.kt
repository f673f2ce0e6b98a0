/*
 * Builds a RecyclerView adapter that ties each item class to the constructor of its view holder
 * and updates its contents by diffing. On construction, the factories helper is initialized first.
 * The init block then passes 42 class-to-constructor pairs, each class once, through it to the
 * inherited delegatesManager. Afterwards, submitList diffs the current items against a new list,
 * hands the new list to setItems, and only then dispatches the computed updates to this adapter.
 */
package app.adapter

import accounts.AccountHolder
import accounts.AccountItem
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import banner.BannerHeaderHolder
import banner.BannerHeaderItem
import banner.BannerHolder
import banner.BannerItem
import banner.BannerLargeHolder
import banner.BannerLargeItem
import banner.BannerSlimHolder
import banner.BannerSlimItem
import banner.BannerSmallHolder
import banner.BannerSmallItem
import ui.adapter.delegate.BaseAdapter2
import ui.adapter.delegate.DelegateViewHolder
import blocks.ButtonBlock
import blocks.ButtonBlockHolder
import blocks.CarouselBlock
import blocks.CarouselBlockHolder
import blocks.DividerBlock
import blocks.DividerBlockHolder
import blocks.ErrorBlock
import blocks.ErrorBlockHolder
import blocks.GridBlock
import blocks.GridBlockHolder
import blocks.ImageBlock
import blocks.ImageBlockHolder
import blocks.ListBlock
import blocks.ListBlockHolder
import blocks.LoaderBlock
import blocks.LoaderBlockHolder
import blocks.SpacerBlock
import blocks.SpacerBlockHolder
import blocks.SubtitleBlock
import blocks.SubtitleBlockHolder
import blocks.TextBlock
import blocks.TextBlockHolder
import blocks.TitleBlock
import blocks.TitleBlockHolder
import cards.CardFooterHolder
import cards.CardFooterItem
import cards.CardHeaderHolder
import cards.CardHeaderItem
import cards.CardHolder
import cards.CardItem
import diff.ItemDiffCallback
import news.NewsFooterHolder
import news.NewsFooterItem
import news.NewsHeaderHolder
import news.NewsHeaderItem
import news.NewsHolder
import news.NewsItem
import notices.NoticeHolder
import notices.NoticeItem
import offers.OfferFooterHolder
import offers.OfferFooterItem
import offers.OfferHeaderHolder
import offers.OfferHeaderItem
import offers.OfferHolder
import offers.OfferItem
import payments.PaymentMethodHolder
import payments.PaymentMethodItem
import sbp.SbpBankHolder
import sbp.SbpBankItem
import products.ProductActionHolder
import products.ProductActionItem
import products.ProductDetailsHolder
import products.ProductDetailsItem
import products.ProductFooterHolder
import products.ProductFooterItem
import products.ProductHeaderHolder
import products.ProductHeaderItem
import products.ProductHolder
import products.ProductItem
import promos.PromoFooterHolder
import promos.PromoFooterItem
import promos.PromoHeaderHolder
import promos.PromoHeaderItem
import promos.PromoHolder
import promos.PromoItem
import services.ServiceFooterHolder
import services.ServiceFooterItem
import services.ServiceGroupHolder
import services.ServiceGroupItem
import services.ServiceHeaderHolder
import services.ServiceHeaderItem
import services.ServiceHolder
import services.ServiceItem
import kotlin.reflect.KClass

/**
 * The listener arrives with erased parameter types and is cast unchecked to (Any, Bundle) -> Unit
 * before reaching BaseAdapter2. At runtime the cast only confirms a two-argument function, so
 * argument types are checked when the function is invoked, not here.
 */
class MultiTypeAdapter(listener: Function2<*, *, *>) : BaseAdapter2(listener as (Any, Bundle) -> Unit) {

    /** Where each item type's holder is added: the delegates' manager. */
    private val factories = object {
        // Each call forwards one pair of item class and holder constructor, such as
        // TitleBlock::class to ::TitleBlockHolder, to delegatesManager.addDelegate and returns
        // whatever that call returns.
        fun add(factory: Pair<KClass<*>, (ViewGroup) -> DelegateViewHolder>) = delegatesManager.addDelegate(factory)
    }

    /**
     * This block relies on declaration order: factories is declared above it, so its initializer
     * has already run, and delegatesManager belongs to the superclass, whose constructor finishes
     * before any initializer of this class.
     */
    init {
        // Each item type is bound to the constructor of its view holder.
        factories.add(TitleBlock::class to ::TitleBlockHolder)
        factories.add(SubtitleBlock::class to ::SubtitleBlockHolder)
        factories.add(TextBlock::class to ::TextBlockHolder)
        factories.add(PaymentMethodItem::class to ::PaymentMethodHolder)
        factories.add(AccountItem::class to ::AccountHolder)
        factories.add(ImageBlock::class to ::ImageBlockHolder)
        factories.add(ButtonBlock::class to ::ButtonBlockHolder)
        factories.add(DividerBlock::class to ::DividerBlockHolder)
        factories.add(SpacerBlock::class to ::SpacerBlockHolder)
        factories.add(ServiceHeaderItem::class to ::ServiceHeaderHolder)
        factories.add(ServiceItem::class to ::ServiceHolder)
        factories.add(ServiceGroupItem::class to ::ServiceGroupHolder)
        factories.add(ServiceFooterItem::class to ::ServiceFooterHolder)
        factories.add(OfferHeaderItem::class to ::OfferHeaderHolder)
        factories.add(OfferItem::class to ::OfferHolder)
        factories.add(OfferFooterItem::class to ::OfferFooterHolder)
        factories.add(ProductHeaderItem::class to ::ProductHeaderHolder)
        factories.add(ProductItem::class to ::ProductHolder)
        factories.add(ProductFooterItem::class to ::ProductFooterHolder)
        factories.add(ProductDetailsItem::class to ::ProductDetailsHolder)
        factories.add(ProductActionItem::class to ::ProductActionHolder)
        factories.add(BannerHeaderItem::class to ::BannerHeaderHolder)
        factories.add(BannerItem::class to ::BannerHolder)
        factories.add(BannerLargeItem::class to ::BannerLargeHolder)
        factories.add(BannerSmallItem::class to ::BannerSmallHolder)
        factories.add(BannerSlimItem::class to ::BannerSlimHolder)
        factories.add(PromoHeaderItem::class to ::PromoHeaderHolder)
        factories.add(PromoItem::class to ::PromoHolder)
        factories.add(PromoFooterItem::class to ::PromoFooterHolder)
        factories.add(NewsHeaderItem::class to ::NewsHeaderHolder)
        factories.add(NewsItem::class to ::NewsHolder)
        factories.add(NewsFooterItem::class to ::NewsFooterHolder)
        factories.add(NoticeItem::class to ::NoticeHolder)
        factories.add(CardHeaderItem::class to ::CardHeaderHolder)
        factories.add(CardItem::class to ::CardHolder)
        factories.add(CardFooterItem::class to ::CardFooterHolder)
        factories.add(ListBlock::class to ::ListBlockHolder)
        factories.add(GridBlock::class to ::GridBlockHolder)
        factories.add(CarouselBlock::class to ::CarouselBlockHolder)
        factories.add(SbpBankItem::class to ::SbpBankHolder)
        factories.add(LoaderBlock::class to ::LoaderBlockHolder)
        factories.add(ErrorBlock::class to ::ErrorBlockHolder)
    }

    /**
     * DiffUtil.calculateDiff runs synchronously on the calling thread, so a long list costs that
     * thread the comparison time. The result is computed from the old and new lists before
     * setItems and dispatched after it, so the update calls reach the adapter when it already
     * holds the new list. An empty items list yields a removal for every old entry.
     */
    fun submitList(items: List<*>) {
        DiffUtil.calculateDiff(ItemDiffCallback(this.items, items)).also {
            // requireNoNulls throws IllegalArgumentException on any null element. That happens
            // after the diff but before setItems and dispatch, so a null leaves the adapter's
            // items and notifications untouched, though ItemDiffCallback has already seen the list
            // with the null.
            setItems(items.requireNoNulls())
        }.dispatchUpdatesTo(this)
    }

    /**
     * The companion is empty; it only gives MultiTypeAdapter.Companion a name that extensions can
     * be declared on.
     */
    companion object
}
