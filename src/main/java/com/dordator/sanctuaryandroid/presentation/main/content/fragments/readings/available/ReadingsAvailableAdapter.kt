/*
 * Shows each IntercomCoin as a RecyclerView row from item_live_reading and sends taps on available
 * coins to the presenter. Every bind rewrites the date text, availability label, all four text
 * colours, duration, title and click listener from the coin, because recycled rows would otherwise
 * keep the previous coin's values. Upcoming coins are shown in dark grey with no click listener.
 * Other coins show black name and start text, with dark red availability and date when the coin
 * expires soon, and green availability with a grey date otherwise.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.readings.available

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.intercom.IntercomCoin
import com.dordator.sanctuaryandroid.utils.DatePattern

import java.util.Date

class ReadingsAvailableAdapter(
    private val coins: List<IntercomCoin>,
    private val presenter: ReadingsAvailablePresenter,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_live_reading, parent, false)
        // Only one row type exists, so viewType is ignored and the cast in onBindViewHolder to
        // this holder holds.
        return ReadingAvailableViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as ReadingAvailableViewHolder).onBind(
            coins[position],
            presenter
        )
    }

    /**
     * The coin list is held by reference, so the count follows its current size.
     */
    override fun getItemCount(): Int = coins.size

    class ReadingAvailableViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        fun onBind(
            coin: IntercomCoin,
            presenter: ReadingsAvailablePresenter
        ){
            // The date text is written when the coin has an expiration date and cleared otherwise.
            coin.expirationDate?.let { expirationDate ->
                setReadingDate(coin, expirationDate)
            } ?: itemView.findViewById<TextView>(R.id.reading_date).setText("")

            // Upcoming is checked before expiry, so an upcoming coin never gets the expires-soon
            // red, whatever isExpiresSoon would return.
            if (coin.isUpcoming()) {
                itemView.isClickable = false
                itemView.findViewById<TextView>(R.id.availability).setText(R.string.upcoming)
                itemView.context.getColor(R.color.dark_grey).let {
                    itemView.findViewById<TextView>(R.id.availability).setTextColor(it)
                    itemView.findViewById<TextView>(R.id.reading_date).setTextColor(it)
                    itemView.findViewById<TextView>(R.id.reading_name).setTextColor(it)
                    itemView.findViewById<TextView>(R.id.start_reading).setTextColor(it)
                }
                itemView.findViewById<TextView>(R.id.reading_duration).setText(
                    itemView.context.getString(R.string.reading_duration, coin.coinDuration)
                )
                itemView.findViewById<TextView>(R.id.reading_name).setText(
                    coin.getCoinTitle(itemView.context)
                )
                // Clearing the listener drops the one that a previous available coin set on this
                // recycled row.
                itemView.setOnClickListener(null)
            } else {
                itemView.isClickable = true

                itemView.findViewById<TextView>(R.id.availability).setText(R.string.available)

                // Name and start text are reset to black here because an upcoming coin bound
                // earlier may have left them dark grey.
                itemView.findViewById<TextView>(R.id.reading_name).setTextColor(
                    itemView.context.getColor(
                        R.color.black
                    )
                )
                itemView.findViewById<TextView>(R.id.start_reading).setTextColor(
                    itemView.context.getColor(
                        R.color.black
                    )
                )

                // Both sub-branches colour availability and date, so neither keeps the colour from
                // an earlier bind.
                if (coin.isExpiresSoon()) {
                    itemView.context.getColor(R.color.dark_red).let {
                        itemView.findViewById<TextView>(R.id.availability).setTextColor(it)
                        itemView.findViewById<TextView>(R.id.reading_date).setTextColor(it)
                    }
                } else {
                    itemView.findViewById<TextView>(R.id.availability).setTextColor(
                        itemView.context.getColor(
                            R.color.green
                        )
                    )
                    itemView.findViewById<TextView>(R.id.reading_date).setTextColor(
                        itemView.context.getColor(
                            R.color.dark_grey
                        )
                    )
                }

                // Duration and title are set for this coin in each branch.
                itemView.findViewById<TextView>(R.id.reading_duration).setText(
                    itemView.context.getString(
                        R.string.reading_duration,
                        coin.coinDuration
                    )
                )

                itemView.findViewById<TextView>(R.id.reading_name).setText(
                    coin.getCoinTitle(itemView.context)
                )

                // The lambda captures this coin, so a tap reports the coin currently bound, not
                // one from an earlier bind.
                itemView.setOnClickListener {
                    presenter.onReadingClicked(coin)
                }
            }

        }

        /**
         * Called only with a non-null expiration date. It repeats the upcoming check to choose
         * between the upcoming_at and expires_at strings, and fills the chosen string with the
         * date formatted by DatePattern.READING_EXPIRATION_DATE.
         */
        private fun setReadingDate(
            coin: IntercomCoin,
            expirationDate: Date
        ) {
            itemView.findViewById<TextView>(R.id.reading_date).setText(
                itemView.context.getString(

                    if(coin.isUpcoming()) {
                        R.string.upcoming_at
                    } else{
                        R.string.expires_at
                    },
                    DatePattern.READING_EXPIRATION_DATE.getFormattedDate(
                        expirationDate
                    )
                )
            )

        }
    }
}
