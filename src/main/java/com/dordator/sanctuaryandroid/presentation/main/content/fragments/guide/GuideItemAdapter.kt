/*
 * Lists guide items as rows of title and image. Each recycled view holder is fully reset on bind,
 * and clicks pass the item's title to the shared presenter.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.guide.GuideItem
import com.dordator.sanctuaryandroid.extensions.glide
import kotlinx.android.synthetic.main.item_guide.view.*

class GuideItemAdapter(private val items: ArrayList<GuideItem>,
                       private val presenter: GuidePresenter): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Every row uses the same layout, so viewType is ignored.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_guide, parent, false)
        return GuideItemViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only GuideItemViewHolder is ever created, so the other branch never binds anything.
        when (holder) {
            is GuideItemViewHolder -> {holder.onBind(items[position], presenter)}
        }
    }

    override fun getItemCount(): Int = items.size

    // The position serves as the id, so an item's id changes whenever the list order changes.
    override fun getItemId(position: Int) = position.toLong()

    class GuideItemViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        fun onBind(item: GuideItem, presenter: GuidePresenter) {
            with(item) {
                // Items with a null title get no text or click listener, and the placeholder image.
                title?.let { guideTitle ->
                    itemView.text_guide.text = guideTitle

                    val requestOptions = RequestOptions().placeholder(R.mipmap.guide_placeholder)
                    // If glide() returns null, the load is skipped and the image view keeps
                    // whatever it showed before.
                    itemView.context.glide()?.load(item.imageUrl)
                            ?.apply(requestOptions)
                            ?.into(itemView.image_guide)

                    itemView.setOnClickListener { presenter.onGuideClicked(guideTitle) }
                } ?: run {
                    // Holders are recycled, so every field is reset. Otherwise a reused row would
                    // show the previous item's title, image and click target.
                    itemView.text_guide.text = null
                    // Clearing cancels any pending load, so a late image cannot overwrite the
                    // placeholder set next.
                    itemView.context.glide()?.clear(itemView.image_guide)
                    itemView.image_guide.setImageResource(R.mipmap.guide_placeholder)
                    itemView.setOnClickListener(null)
                }
            }
        }
    }
}
