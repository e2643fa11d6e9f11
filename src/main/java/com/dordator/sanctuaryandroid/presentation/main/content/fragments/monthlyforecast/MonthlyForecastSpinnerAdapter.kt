/*
 * Adapts an array of sign names for a spinner whose closed face and open dropdown share one row
 * layout. Both getView and getDropDownView go through fillView, which inflates or reuses a row and
 * lets ItemHolder set text, bottom padding, indicator arrow and background by row kind and
 * position. Dropdown position 0 is drawn as the open header.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.monthlyforecast

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.extensions.gone
import com.dordator.sanctuaryandroid.extensions.visible

class MonthlyForecastSpinnerAdapter(ctx: Context, zodiacs: Array<String>) : ArrayAdapter<String>(ctx, R.layout.item_monthly_forecast_spinner, zodiacs) {

    /**
     * Row kinds passed from the adapter to ItemHolder.fillView to pick arrow and background.
     */
    companion object {
        private const val SPINNER_ITEM = 0
        private const val DROPDOWN_ITEM = 1
        private const val DROPDOWN_SELECTED_ITEM = 2
    }

    private val inflater: LayoutInflater = LayoutInflater.from(ctx)

    /**
     * Position 0 is always styled as the selected header; the spinner's actual selection is not
     * consulted.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View = fillView(if (position == 0) DROPDOWN_SELECTED_ITEM else DROPDOWN_ITEM, position, convertView, parent)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View = fillView(SPINNER_ITEM, position, convertView, parent)

    private fun fillView(itemType: Int, position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflater.inflate(R.layout.item_monthly_forecast_spinner, parent, false)
        val holder = (view.tag as? ItemHolder ?: ItemHolder(view))
        // A null item shows as empty text; count is passed so the holder can tell the last row.
        holder.fillView(itemType, getItem(position) ?: "", position, count)
        return view
    }

    class ItemHolder(private val itemView: View) {

        fun fillView(itemType: Int, zodiac: String, position: Int, count: Int) {
            itemView.findViewById<TextView>(R.id.text).text = zodiac

            // Only interior rows lose bottom padding; first and last rows get bottom padding equal
            // to their top. With 12 signs, positions 1 to 10 get zero, positions 0 and 11 keep it.
            if (position > 0 && position < count - 1) {
                itemView.setPadding(itemView.paddingLeft, itemView.paddingTop, itemView.paddingRight, 0)
            } else {
                itemView.setPadding(itemView.paddingLeft, itemView.paddingTop, itemView.paddingRight, itemView.paddingTop)
            }

            when(itemType) {
                SPINNER_ITEM -> {
                    itemView.findViewById<ImageView>(R.id.spinner_indicator).visible()
                    itemView.findViewById<ImageView>(R.id.spinner_indicator).setImageResource(R.drawable.ic_triangle_down)
                    itemView.setBackgroundResource(R.drawable.black_border)
                }
                DROPDOWN_ITEM -> {
                    itemView.findViewById<ImageView>(R.id.spinner_indicator).gone()
                    // Last dropdown row takes the closing background, others the middle one.
                    if (position == count - 1) itemView.setBackgroundResource(R.drawable.monthly_forecast_last_item_background)
                    else itemView.setBackgroundResource(R.drawable.monthly_forecast_middle_item_background)
                }
                DROPDOWN_SELECTED_ITEM -> {
                    itemView.findViewById<ImageView>(R.id.spinner_indicator).visible()
                    itemView.findViewById<ImageView>(R.id.spinner_indicator).setImageResource(R.drawable.ic_triangle_up)
                    itemView.setBackgroundResource(R.drawable.monthly_forecast_first_item_background)
                }
            }
        }
    }
}
