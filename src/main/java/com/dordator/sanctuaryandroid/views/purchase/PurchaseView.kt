/*
 * A ConstraintLayout that shows one purchasable item and reports taps on its buy button. The init
 * block reads the viewOrientation attribute once to choose a horizontal or vertical layout and
 * inflates it into itself. configureView must be called afterwards: it fills the children from a
 * PurchaseItemToShow, restyles the price description according to StrategyType, and passes the
 * item's sku to the caller's callback.
 */
package com.dordator.sanctuaryandroid.views.purchase

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.intercom.ConversationType
import com.dordator.sanctuaryandroid.data.purchase.PurchaseItemToShow
import com.dordator.sanctuaryandroid.data.purchase.StrategyType
import com.dordator.sanctuaryandroid.extensions.gone

class PurchaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0 ) : ConstraintLayout(context, attrs, defStyleAttr) {
        
            init {
                val typedArray = context.obtainStyledAttributes (attrs, R.styleable.PurchaseView, 0, 0)

                // A missing attribute defaults to 1, which selects the vertical layout; only 0
                // selects horizontal.
                val orientationKey = typedArray.getInt(R.styleable.PurchaseView_viewOrientation, 1)
                val layout = if (orientationKey == 0)
                    R.layout.view_purchase_horizontal
                else
                    R.layout.view_purchase_vertical
                typedArray.recycle()

                // attachToRoot is true, so the inflated views become children of this view, which
                // every findViewById in configureView relies on.
                LayoutInflater.from(context).inflate(layout, this, true)
            }

            fun configureView(type: StrategyType,
                item: PurchaseItemToShow,
                showImage: Boolean = false, // Whether to show the conversation type icon
                onButtonClicked: (String) -> Unit) {
                val title = findViewById<TextView>(R.id.text_title)
                title.text = item.title

                // When description is null, gone is called on the description view.
                item.description?.let { description ->
                    findViewById<TextView>(R.id.text_description).text = description
                } ?: findViewById<TextView>(R.id.text_description).gone()

                // Only this lookup uses a safe call, so a layout without text_price is skipped
                // here.
                findViewById<TextView>(R.id.text_price)?.text = item.price

                // Only HYBRID with an empty totalPrice calls gone; every other case sets the text,
                // even when it is empty.
                if (type == StrategyType.HYBRID && item.totalPrice.isEmpty()) {
                    findViewById<TextView>(R.id.text_price_description).gone()
                } else
                    findViewById<TextView>(R.id.text_price_description).text = item.totalPrice

                if (type == StrategyType.READING) {
                    findViewById<TextView>(R.id.text_price_description).typeface = ResourcesCompat.getFont(context, R.font.alegreya_italic)
                    findViewById<TextView>(R.id.text_price_description).setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._10sdp))
                    findViewById<TextView>(R.id.text_price_description).setTextColor(context.getColor(R.color.planet_inactive))
                    val params = findViewById<TextView>(R.id.text_price_description).layoutParams as? ConstraintLayout.LayoutParams
                    // applyDimension with COMPLEX_UNIT_PX returns the value unchanged, so the
                    // margin is the _2sdp dimension in pixels, truncated by toInt.
                    params?.topMargin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen._2sdp), context.resources.displayMetrics).toInt()
                    findViewById<TextView>(R.id.text_price_description).layoutParams = params

                    // The icon is set only when the item has a conversation type and showImage is
                    // true.
                    item.conversationType?.let {
                        if (showImage)
                            findViewById<ImageView>(R.id.coin_type_img).setImageResource(getConversationIcon(it))
                    }
                }

                findViewById<Button>(R.id.button_buy).text = item.buttonTitle
                // The lambda captures item, so a tap reports the sku of the item passed to the
                // latest configureView call.
                findViewById<Button>(R.id.button_buy).setOnClickListener {
                    onButtonClicked(item.sku)
                }
            }

    /**
     * Any ConversationType not listed falls back to the astrology icon.
     */
    fun getConversationIcon(type: ConversationType): Int {
        return when(type) {
            ConversationType.ASTROLOGY -> R.mipmap.astrology_tab_icn
            ConversationType.PSYCHIC -> R.mipmap.psychic_tab_icn
            ConversationType.TAROT -> R.mipmap.tarot_tab_icn
            else -> R.mipmap.astrology_tab_icn
        }
    }
}
