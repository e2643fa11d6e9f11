/*
 * Shows one row per GuideItem with the planet's name, sign, characteristic text, planet and sign
 * images, and a circular background drawn from the planet's colour. The fragment passes in the
 * list, a stub flag and the presenter. In stub mode, every row after the first is dimmed and its
 * "in" label hidden, and no row gets a click listener. Otherwise a tap on any row goes to the
 * presenter's onPlanetClicked.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.settings.planet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.request.RequestOptions
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.guide.GuideItem
import com.dordator.sanctuaryandroid.extensions.getBitmap
import com.dordator.sanctuaryandroid.extensions.glide
import com.dordator.sanctuaryandroid.extensions.getSignImageResource
import com.dordator.sanctuaryandroid.extensions.gone
import com.dordator.sanctuaryandroid.extensions.visible

class SettingsPlanetAdapter(
    private val items: ArrayList<GuideItem>,
    private val isStub: Boolean,
    private val presenter: SettingsPlanetPresenter
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return PlanetViewHolder(inflater.inflate(R.layout.item_planet, parent, false))
    }

    /**
     * onCreateViewHolder only ever returns PlanetViewHolder, so this check holds for every row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PlanetViewHolder) {
            // In stub mode only the first planet stays enabled
            holder.onBind(items[position], isStub, isStub && position > 0, presenter)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The id is the position, so with stable ids switched on by the fragment an id follows the
     * slot, not the item, if the list is reordered.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    class PlanetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun onBind(
            item: GuideItem,
            isStub: Boolean,
            shouldDisable: Boolean,
            presenter: SettingsPlanetPresenter
        ) {
            // Items whose planetInfo is null get nothing bound.
            item.planetInfo?.let { planetItem ->
                val signResId = planetItem.signIn?.getSignImageResource()

                itemView.findViewById<TextView>(R.id.text_planet).text = planetItem.planet.name
                itemView.findViewById<TextView>(R.id.text_sign).text = planetItem.signIn
                itemView.findViewById<TextView>(R.id.text_characteristic).text =
                    itemView.context.getString(planetItem.planet.emotion)
                itemView.findViewById<ImageView>(R.id.image_planet)
                    .setImageResource(planetItem.planet.planetResId)
                // The sign image is set when signIn maps to a resource and cleared otherwise.
                if (signResId != null) itemView.findViewById<ImageView>(R.id.image_planet_sign).setImageResource(signResId)
                else itemView.findViewById<ImageView>(R.id.image_planet_sign).setImageDrawable(null)

                // post defers the load until the view's message queue runs it, after the current
                // layout pass. If glide() returns null nothing is loaded. circleCrop clips the
                // result to a circle.
                itemView.findViewById<ImageView>(R.id.image_planet_background).post {
                    itemView.context.glide()?.load(
                        itemView.findViewById<ImageView>(R.id.image_planet_background).getBitmap(
                            planetItem.planet.backgroundColor
                        )
                    )?.apply(RequestOptions().circleCrop())
                        ?.into(itemView.findViewById<ImageView>(R.id.image_planet_background))
                }

                if (shouldDisable)
                    itemView.findViewById<TextView>(R.id.text_in).gone()
                else
                    itemView.findViewById<TextView>(R.id.text_in).visible()

                // Both alpha values are set explicitly because holders are reused across
                // positions, so a dimmed row must be reset to 1.0 when rebound as an enabled one.
                itemView.alpha = if (shouldDisable) 0.5F else 1.0F

                // isStub is fixed for the adapter's lifetime, so a recycled holder never carries a
                // listener into stub mode.
                if (!isStub) {
                    itemView.setOnClickListener {
                        presenter.onPlanetClicked(item)
                    }
                }
            }
        }
    }
}
