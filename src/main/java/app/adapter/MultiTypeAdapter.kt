package app.adapter

import accounts.AccountHolder
import accounts.AccountItem
import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import banner.BannerHeaderHolder
import banner.BannerHeaderItem
import banner.BannerHolder
import banner.BannerItem
import banner.BannerLargeHolder
import banner.BannerLargeItem
import banner.BannerSlimHolder
import banner.BannerSlimItemVO
import banner.BannerSmallHolder
import banner.BannerSmallItem
import ui.adapter.delegate.BaseAdapter2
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

/**
 * Adapter for a list that mixes many item types, each mapped to its own view holder. Changes are
 * applied through DiffUtil rather than a full refresh.
 */
class MultiTypeAdapter(listener: Function2<*, *, *>) : BaseAdapter2(listener as (Any, Bundle) -> Unit) {

    init {
        // Each item type is bound to the constructor of its view holder.
        delegatesManager.addDelegate(TitleBlock::class to ::TitleBlockHolder)
        delegatesManager.addDelegate(SubtitleBlock::class to ::SubtitleBlockHolder)
        delegatesManager.addDelegate(TextBlock::class to ::TextBlockHolder)
        delegatesManager.addDelegate(PaymentMethodItem::class to ::PaymentMethodHolder)
        delegatesManager.addDelegate(AccountItem::class to ::AccountHolder)
        delegatesManager.addDelegate(ImageBlock::class to ::ImageBlockHolder)
        delegatesManager.addDelegate(ButtonBlock::class to ::ButtonBlockHolder)
        delegatesManager.addDelegate(DividerBlock::class to ::DividerBlockHolder)
        delegatesManager.addDelegate(SpacerBlock::class to ::SpacerBlockHolder)
        delegatesManager.addDelegate(ServiceHeaderItem::class to ::ServiceHeaderHolder)
        delegatesManager.addDelegate(ServiceItem::class to ::ServiceHolder)
        delegatesManager.addDelegate(ServiceGroupItem::class to ::ServiceGroupHolder)
        delegatesManager.addDelegate(ServiceFooterItem::class to ::ServiceFooterHolder)
        delegatesManager.addDelegate(OfferHeaderItem::class to ::OfferHeaderHolder)
        delegatesManager.addDelegate(OfferItem::class to ::OfferHolder)
        delegatesManager.addDelegate(OfferFooterItem::class to ::OfferFooterHolder)
        delegatesManager.addDelegate(ProductHeaderItem::class to ::ProductHeaderHolder)
        delegatesManager.addDelegate(ProductItem::class to ::ProductHolder)
        delegatesManager.addDelegate(ProductFooterItem::class to ::ProductFooterHolder)
        delegatesManager.addDelegate(ProductDetailsItem::class to ::ProductDetailsHolder)
        delegatesManager.addDelegate(ProductActionItem::class to ::ProductActionHolder)
        delegatesManager.addDelegate(BannerHeaderItem::class to ::BannerHeaderHolder)
        delegatesManager.addDelegate(BannerItem::class to ::BannerHolder)
        delegatesManager.addDelegate(BannerLargeItem::class to ::BannerLargeHolder)
        delegatesManager.addDelegate(BannerSmallItem::class to ::BannerSmallHolder)
        delegatesManager.addDelegate(BannerSlimItemVO::class to ::BannerSlimHolder)
        delegatesManager.addDelegate(PromoHeaderItem::class to ::PromoHeaderHolder)
        delegatesManager.addDelegate(PromoItem::class to ::PromoHolder)
        delegatesManager.addDelegate(PromoFooterItem::class to ::PromoFooterHolder)
        delegatesManager.addDelegate(NewsHeaderItem::class to ::NewsHeaderHolder)
        delegatesManager.addDelegate(NewsItem::class to ::NewsHolder)
        delegatesManager.addDelegate(NewsFooterItem::class to ::NewsFooterHolder)
        delegatesManager.addDelegate(NoticeItem::class to ::NoticeHolder)
        delegatesManager.addDelegate(CardHeaderItem::class to ::CardHeaderHolder)
        delegatesManager.addDelegate(CardItem::class to ::CardHolder)
        delegatesManager.addDelegate(CardFooterItem::class to ::CardFooterHolder)
        delegatesManager.addDelegate(ListBlock::class to ::ListBlockHolder)
        delegatesManager.addDelegate(GridBlock::class to ::GridBlockHolder)
        delegatesManager.addDelegate(CarouselBlock::class to ::CarouselBlockHolder)
        delegatesManager.addDelegate(SbpBankItem::class to ::SbpBankHolder)
        delegatesManager.addDelegate(LoaderBlock::class to ::LoaderBlockHolder)
        delegatesManager.addDelegate(ErrorBlock::class to ::ErrorBlockHolder)
    }

    fun submitList(items: List<*>) {
        // The diff must be computed while currentItems still holds the old list. If updateItems
        // ran first, the old and new lists would be the same and no change would be reported.
        // DiffUtil.calculateDiff runs on the calling thread, so a long list blocks that thread for
        // the whole comparison.
        DiffUtil.calculateDiff(ItemDiffCallback(this.items, items)).also {
            // The new list is stored before dispatchUpdatesTo, so the adapter already holds it
            // when the RecyclerView handles the insert, remove, move and change notifications.
            // Submitting an empty list reports every current row as removed.
            setItems(items.requireNoNulls())
        }.dispatchUpdatesTo(this)
    }

    companion object
}
