/*
 * Feeds a vertical guide list in which position 0 is a header row and every later position shows
 * one GuideSection. The header is a monthly forecast card when a payload was passed in, and a
 * plain special layout otherwise. Each section row binds a nested horizontal RecyclerView that
 * uses GuideItemAdapter. The forecast card fills two rows with one zodiac cell per forecast and
 * sends cell clicks to the presenter.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.guide

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.guide.GuideSection
import com.dordator.sanctuaryandroid.data.payload.MonthlyForecastPayload
import com.dordator.sanctuaryandroid.extensions.getSignColor
import com.dordator.sanctuaryandroid.extensions.getSignImageResource
import com.dordator.sanctuaryandroid.extensions.gone
import com.dordator.sanctuaryandroid.extensions.visible
import com.dordator.sanctuaryandroid.views.profile.ProfileSectionTitle

class GuideSectionAdapter(
    private val monthlyForecastPayload: MonthlyForecastPayload?,
    private val isNewMonthlyForecast: Boolean,
    private val monthlyForecastHint: String,
    private val guideSections: ArrayList<GuideSection>,
    private val presenter: GuidePresenter
):RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * Only position 0 gets TYPE_SPECIAL, so at most one header holder is bound at a time.
     */
    private val TYPE_SPECIAL = 1
    private val TYPE_SECTION = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType){
            TYPE_SPECIAL -> {
                // The header layout is fixed by whether a payload was given at construction.
                // GuideSpecialViewHolder has no bind step.
                if (monthlyForecastPayload != null) {
                    return MonthlyForecastsViewHolder(LayoutInflater.from(parent.context).inflate(
                            R.layout.item_guide_montly_forecasts, parent, false
                    ))
                }

                return GuideSpecialViewHolder(LayoutInflater.from(parent.context).inflate(
                    R.layout.item_guide_special, parent, false
                ))
            }
            TYPE_SECTION -> GuideSectionViewHolder(LayoutInflater.from(parent.context).inflate(
                R.layout.item_guide_section, parent, false
            ))
            else -> throw IllegalArgumentException("Unsupported view type $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GuideSectionViewHolder -> holder.onBind(guideSections[position - 1], presenter)
            is MonthlyForecastsViewHolder -> {
                if (monthlyForecastPayload != null)
                    holder.onBind(monthlyForecastPayload, isNewMonthlyForecast, monthlyForecastHint, presenter)
            }
        }
    }

    /**
     * This is at least 1, so the header row shows even when guideSections is empty.
     */
    override fun getItemCount(): Int = guideSections.size + 1

    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> TYPE_SPECIAL
            else -> TYPE_SECTION
        }
    }

    override fun getItemId(position: Int) = position.toLong()

    class GuideSectionViewHolder(
        itemView: View
    ): RecyclerView.ViewHolder(itemView) {
        fun onBind(section: GuideSection, presenter: GuidePresenter) {
            // Nothing is bound when items is null. A null name leaves the title as it was but
            // still binds the list.
            section.items?.let { items ->
                section.name?.let {
                    itemView.findViewById<ProfileSectionTitle>(R.id.text_section).configureView(it, null)
                }
                // A new adapter is created on each bind. setHasStableIds is called before it is
                // attached, because RecyclerView throws if stable ids change after observers are
                // registered.
                val sectionAdapter = GuideItemAdapter(items, presenter).apply {
                    setHasStableIds(true)
                }
                itemView.findViewById<RecyclerView>(R.id.recycler_section).apply {
                    layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                    adapter = sectionAdapter
                }

            }
        }
    }

    class GuideSpecialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class MonthlyForecastsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * This is created once per holder and reused for every cell inflated on each bind.
         */
        private val inflater = LayoutInflater.from(itemView.context)

        fun onBind(monthlyForecastPayload: MonthlyForecastPayload, isNewMonthlyForecast: Boolean, hint: String, presenter: GuidePresenter) {
            itemView.findViewById<TextView>(R.id.monthly_forecast_hint).text = hint
            itemView.findViewById<TextView>(R.id.forecast_month).text = monthlyForecastPayload.monthName

            // The badge is set in both branches so a recycled view does not keep its earlier
            // visibility.
            if (isNewMonthlyForecast)
                itemView.findViewById<ImageView>(R.id.new_badge).visible()
            else itemView.findViewById<ImageView>(R.id.new_badge).gone()

            // Both rows are cleared first so that rebinding does not append a second set of cells.
            itemView.findViewById<LinearLayout>(R.id.zodiac_row_1).removeAllViews()
            itemView.findViewById<LinearLayout>(R.id.zodiac_row_2).removeAllViews()

            monthlyForecastPayload.payload.forEachIndexed { index, forecast ->
                // The first half of the signs goes to the top row, the rest to the bottom row
                val parent = if (index < (monthlyForecastPayload.payload.size / 2))
                        itemView.findViewById<LinearLayout>(R.id.zodiac_row_1)
                    else itemView.findViewById<LinearLayout>(R.id.zodiac_row_2)
                val view = inflater.inflate(R.layout.item_guide_monthly_forecasts_zodiac, parent, false).apply {
                    findViewById<TextView>(R.id.zodiac_name).text = forecast.zodiac
                    findViewById<ImageView>(R.id.zodiac_icon).setImageResource(forecast.zodiac.getSignImageResource())

                    val circleBackground = GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        color = ColorStateList.valueOf(forecast.zodiac.getSignColor())
                    }
                    findViewById<ImageView>(R.id.zodiac_icon).background = circleBackground
                }.also {
                    // A zero width with weight 1 lets every cell share its row's width.
                    it.layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                        weight = 1f
                    }
                }
                parent.addView(view)

                // Each listener captures the forecast of its own cell.
                view.setOnClickListener {
                    presenter.onMonthlyForecastClicked(forecast)
                }
            }

            // Setting weightSum to the child count gives each weight-1 cell 1/count of its row.
            // With a 2 and 3 split, top cells are wider than bottom cells.
            itemView.findViewById<LinearLayout>(R.id.zodiac_row_1).weightSum =
                itemView.findViewById<LinearLayout>(R.id.zodiac_row_1).childCount.toFloat()
            itemView.findViewById<LinearLayout>(R.id.zodiac_row_2).weightSum =
                itemView.findViewById<LinearLayout>(R.id.zodiac_row_2).childCount.toFloat()
        }

    }
}
