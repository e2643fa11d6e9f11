/*
 * Shows a chat-style list in a RecyclerView, with an optional welcome row at position 0 followed
 * by text or image message cells chosen by each item's MessageType. Because the welcome row shifts
 * every message down by one, item count, view type and binding all convert between adapter
 * positions and messageItems indices with the same offset. insertNewItems appends messages one at
 * a time and scrolls to the bottom after each. After a device-authored message it waits that
 * message's typingDuration before adding the next, so the cells can show a typing indicator while
 * shouldAnimate is true. The RecyclerView reference captured on attach is used to read the scroll
 * state and to scroll.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.payload

import android.graphics.drawable.Drawable
import android.os.Handler
import android.transition.Slide
import android.transition.TransitionManager
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.payload.PayloadType
import com.dordator.sanctuaryandroid.data.payload.item.ImageItem
import com.dordator.sanctuaryandroid.data.payload.item.MessageAuthor
import com.dordator.sanctuaryandroid.data.payload.item.MessageItem
import com.dordator.sanctuaryandroid.data.payload.item.MessageType
import com.dordator.sanctuaryandroid.data.payload.item.TextItem
import com.dordator.sanctuaryandroid.data.payload.item.WelcomeItem
import com.dordator.sanctuaryandroid.extensions.changeConstraint
import com.dordator.sanctuaryandroid.extensions.fadeIn
import com.dordator.sanctuaryandroid.extensions.fadeOut
import com.dordator.sanctuaryandroid.extensions.glide
import com.dordator.sanctuaryandroid.extensions.gone
import com.dordator.sanctuaryandroid.extensions.swapVisibility
import com.dordator.sanctuaryandroid.extensions.toInt
import com.dordator.sanctuaryandroid.extensions.visible
import com.dordator.sanctuaryandroid.utils.DateFormatter
import com.dordator.sanctuaryandroid.utils.ScreenUtils
import com.vdurmont.emoji.EmojiManager
import kotlinx.android.synthetic.main.item_horoscope_welcome.view.*
import kotlinx.android.synthetic.main.item_payload_image.view.author_on_image_item
import kotlinx.android.synthetic.main.item_payload_image.view.cl_root_image_item
import kotlinx.android.synthetic.main.item_payload_image.view.dot_progress_bar_on_image_item
import kotlinx.android.synthetic.main.item_payload_image.view.image_payload
import kotlinx.android.synthetic.main.item_payload_image.view.ll_content_image_item
import kotlinx.android.synthetic.main.item_payload_image.view.progress_bar
import kotlinx.android.synthetic.main.item_payload_image.view.rl_content
import kotlinx.android.synthetic.main.item_payload_text.view.*
import java.util.Locale

class PayloadAdapter(
    private var messageItems: MutableList<MessageItem>,
    private val welcomeItem: WelcomeItem?,
    private val type: PayloadType,
    private val presenter: PayloadPresenter,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * True only while insertNewItems is feeding messages in, so only cells bound during that
     * sequence play the typing animation. Cells rebound later, for example while scrolling back,
     * appear at once.
     */
    private var shouldAnimate: Boolean = false
    private val TYPE_TEXT = 1
    private val TYPE_IMAGE = 2
    private val TYPE_WELCOME = 3
    /**
     * Fixed at construction. Through toInt() it is the offset between adapter positions and
     * messageItems indices.
     */
    private val isWelcomeExist = welcomeItem != null
    /**
     * Stays null until onAttachedToRecyclerView runs, so the safe calls that scroll or read the
     * scroll state do nothing before attachment.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * The layout follows the view type from getItemViewType. The welcome row only has a layout for
     * HOROSCOPE payloads, so a welcome item on any other payload type reaches the throw below.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TEXT -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_payload_text, parent, false)
                PayloadTextViewHolder(view, type)
            }
            TYPE_IMAGE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_payload_image, parent, false)
                PayloadImageViewHolder(view)
            }
            TYPE_WELCOME -> {
                when (type) {
                    PayloadType.HOROSCOPE -> {
                        val view = LayoutInflater.from(parent.context)
                            .inflate(R.layout.item_horoscope_welcome, parent, false)
                        HoroscopeWelcomeViewHolder(view)
                    }
                    else -> {
                        throw IllegalArgumentException("Unsupported view type $viewType")
                    }
                }
            }
            else -> throw IllegalArgumentException("Unsupported view type $viewType")
        }
    }

    /**
     * Each [MessageItem] is converted into the item type ([TextItem], [ImageItem]) expected by
     * [PayloadTextViewHolder] and [PayloadImageViewHolder]
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Removes the welcome offset. With a welcome item, adapter position 3 reads
        // messageItems[2]; without one, it reads messageItems[3].
        val messageIndex = position - isWelcomeExist.toInt()
        if (holder is PayloadTextViewHolder) { // If is was a text item wants to show
            val messageItem = messageItems[messageIndex]
            // The holder class was picked in getItemViewType from this same message type, so the
            // branch matching the holder is the one taken.
            val item = when (messageItem.type) {
                MessageType.TEXT -> TextItem(messageItem.type, messageItem.author,
                    messageItem.typingDuration, messageItem.value)
                MessageType.IMAGE -> ImageItem(messageItem.type, messageItem.author,
                    messageItem.typingDuration, messageItem.value) as TextItem
            }
            holder.onBind(item, shouldAnimate, presenter)
        } else if (holder is PayloadImageViewHolder) { // If is was a image item wants to show
            val messageItem =
                messageItems[messageIndex]
            val item = when (messageItem.type) {
                MessageType.TEXT -> TextItem(messageItem.type, messageItem.author,
                    messageItem.typingDuration, messageItem.value) as ImageItem
                MessageType.IMAGE -> ImageItem(messageItem.type, messageItem.author,
                    messageItem.typingDuration, messageItem.value)
            }
            // Passed as onLayout, which the image holder calls only on its first bind, after the
            // cell height is set. It scrolls to the bottom only when the list is idle, so a scroll
            // the user has started is not interrupted.
            holder.onBind(item, shouldAnimate) {
                if (recyclerView?.scrollState == RecyclerView.SCROLL_STATE_IDLE) scrollToBottom()
            }
        } else if (holder is HoroscopeWelcomeViewHolder) { // If should show a welcome screen
            // If scroll state is idle means that the recyclerView isn't scrolling, so, we should
            // animate the items. Otherwise we don't animate the items
            val shouldAnimateTheItems = recyclerView?.scrollState == RecyclerView.SCROLL_STATE_IDLE
            // The holder returns early on a null item, though this row is only created when
            // welcomeItem was non-null.
            holder.onBind(welcomeItem, shouldAnimateTheItems)
        }
    }


    override fun getItemCount(): Int {
        // For example, four messages plus a welcome item give five rows.
        return messageItems.size + isWelcomeExist.toInt()
    }


    override fun getItemViewType(position: Int): Int {
        if (position == 0 && isWelcomeExist) return TYPE_WELCOME // Welcome is the first item of the recyclerView
        // Later positions map back through the same offset. With a welcome item, position 1 is
        // messageItems[0].
        return when (messageItems[position - isWelcomeExist.toInt()].type) {
            MessageType.TEXT -> TYPE_TEXT
            MessageType.IMAGE -> TYPE_IMAGE
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Method to scroll to bottom of recyclerview if [itemCount] == 1 => makes the scroll smooth
     * else jump to last item
     */
    fun scrollToBottom() {
        // itemCount - 1 is the last adapter position, including the welcome row when present.
        if (itemCount == 1) recyclerView?.smoothScrollToPosition(itemCount - 1)
        else recyclerView?.scrollToPosition(itemCount - 1)
    }

    /**
     * Method responsible to get a [messageItemsToInsert] list and publish each item making the app
     * emulates the UX chat behaviour
     */
    fun insertNewItems(
        messageItemsToInsert: MutableList<MessageItem>,
        onInsertFinished: () -> Unit,
    ) {
        // Set before the first append so the new cells bind with animation. The closure in
        // insertItemWithDelay clears it after the last item.
        shouldAnimate = true
        // messageItemsToInsert must not be empty, because index 0 is read at once. With a single
        // element, the first call is already marked as the last.
        insertItemWithDelay(messageItemsToInsert, 0, messageItemsToInsert.lastIndex == 0,
            onInsertFinished)
    }

    /**
     * Each call appends the item at position, notifies and scrolls, then either ends or calls
     * itself for position + 1. With three items the calls are (0, false), (1, false) and (2,
     * true): at position 1, newPosition 2 equals lastIndex 2.
     */
    private fun insertItemWithDelay(
        messageItemsToInsert: MutableList<MessageItem>,
        position: Int,
        isLastItem: Boolean,
        onInsertFinished: () -> Unit,
    ) {
        messageItems.add(messageItemsToInsert[position])
        // Because the item was just added, itemCount - 1 is its adapter position with the welcome
        // offset already included.
        notifyItemInserted(itemCount - 1)
        scrollToBottom()

        // The next call to private method is producing events of indirect recursion with itself:
        val newPosition = position + 1
        val newIsLastItem = newPosition == messageItemsToInsert.lastIndex
        // On the last item this finishes the sequence by clearing shouldAnimate and calling
        // onInsertFinished. Otherwise it continues with the next item.
        val updateUIClosure = {
            if (isLastItem) {
                shouldAnimate = false
                onInsertFinished()
            } else insertItemWithDelay(messageItemsToInsert, newPosition, newIsLastItem,
                onInsertFinished)
        }
        // Device messages hold the next insert back by their typingDuration in milliseconds,
        // matching the delay their cell waits before revealing its content. User messages let the
        // next item follow immediately. The no-argument Handler posts to the calling thread's
        // Looper.
        if (messageItemsToInsert[position].author == MessageAuthor.DEVICE) {
            Handler().postDelayed({
                updateUIClosure()
            }, messageItemsToInsert[position].typingDuration.toLong())
        } else {
            updateUIClosure()
        }

    }

    /**
     * Ids are adapter positions. messageItems only grows at its end here, so an existing row keeps
     * its position and id as new rows arrive.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * type is the screen's payload type. It is used only to decide whether a text can be shared by
     * long press.
     */
    open class PayloadTextViewHolder(itemView: View, private val type: PayloadType) :
        RecyclerView.ViewHolder(itemView) {
        fun onBind(
            item: TextItem, shouldAnimate: Boolean,
            presenter: PayloadPresenter?,
        ) {
            itemView.text_payload.text = item.text
            // The size is in pixels: the _14sdp dimension times item.textScale. A 42 px dimension
            // with textScale 1.5 gives 63 px.
            itemView.text_payload.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (itemView.resources.getDimension(R.dimen._14sdp) * item.textScale).toFloat())
            configureCellByType(item.author, item.isNew)
            configureAnimationAppearing(item, shouldAnimate)
            // Holders are reused, so non-shareable items must clear the listener. Otherwise a long
            // press would share a text that an earlier item bound here.
            if (presenter != null && isItemShareable(item, type))
                itemView.setOnLongClickListener {
                    presenter.shareText(item)
                    return@setOnLongClickListener true
                }
            else itemView.setOnLongClickListener(null)
        }

        /**
         * All three must hold: the text is more than emojis, the app wrote it, and the screen is a
         * horoscope payload.
         */
        private fun isItemShareable(item: TextItem, type: PayloadType) =
            !EmojiManager.isOnlyEmojis(item.text) && // isn't only emojis
                item.author == MessageAuthor.DEVICE && // is a response from the app
                type == PayloadType.HOROSCOPE // is horoscope (other payloads aren't shareable at moment)

        /**
         * Hides the text and shows the typing dots, then swaps them back after typingDuration.
         * This is the same delay insertItemWithDelay waits, so the next message arrives as this
         * one is revealed.
         */
        private fun configureAnimationAppearing(item: TextItem, shouldAnimate: Boolean) {
            if (item.author == MessageAuthor.DEVICE && shouldAnimate) { // means a response text item
                itemView.text_payload.fadeOut()
                itemView.dot_progress_bar.fadeIn()
                Handler().postDelayed({
                    itemView.text_payload.fadeIn()
                    itemView.dot_progress_bar.fadeOut()
                }, item.typingDuration.toLong())
            }
        }

        /**
         * User and device cells pass the two constraint ids to configureUIForCell in opposite
         * order, and give swapVisibility its views in opposite order. Device cells also load a
         * circular avatar, which is the new badge when isNew is set.
         */
        private fun configureCellByType(type: MessageAuthor, isNew: Boolean) {
            if (type == MessageAuthor.USER) {
                configureUIForCell(1, 2,
                    R.drawable.message_device_background, R.color.white)
                swapVisibility(itemView.space, itemView.image_author)
            } else {
                itemView.context.glide()?.load(if (isNew) R.mipmap.ic_new_badge_large else R.mipmap.author_app_icon)
                    ?.apply(RequestOptions.circleCropTransform())
                    ?.into(itemView.image_author)
                configureUIForCell(2, 1, R.drawable.message_app_background,
                    R.color.black)
                swapVisibility(itemView.image_author, itemView.space)
            }
        }

        /**
         * The delayed transition is started before visible() is called, so the text becoming
         * visible animates as a 500 ms slide from the END edge.
         */
        private fun configureUIForCell(
            constraintToClear: Int,
            constraintToSet: Int,
            cellBackground: Int,
            textColor: Int,
        ) {
            itemView.ll_content.changeConstraint(itemView.cl_root,
                constraintToClear,
                constraintToSet, 0,
                constraintToSet, false)
            itemView.text_payload.setBackgroundResource(cellBackground)
            itemView.text_payload.setTextColor(itemView.context.getColor(textColor))
            TransitionManager.beginDelayedTransition(itemView.ll_content,
                Slide(Gravity.END).setDuration(500))
            itemView.text_payload.visible()
        }
    }

    open class PayloadImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Kept per holder. Only the first bind of each holder triggers onLayout, and a recycled
         * holder stays false.
         */
        private var shouldLayout = true
        fun onBind(
            item: ImageItem, shouldAnimate: Boolean, onLayout: () -> Unit,
        ) {
            // Width is 85% of the screen minus 56sdp, and height keeps the image's aspect ratio.
            // On a 1080 px screen with 56sdp at 168 px, the width is 918 - 168 = 750. An 800x600
            // image then gets 750 * 600 / 800 = 562.
            val contentWidth = (ScreenUtils.screenWidth * 0.85 -
                    ScreenUtils.convertDpToPixel(R.dimen._56sdp)).toInt()
            var contentHeight = (item.height * contentWidth.toDouble() / item.width).toInt()
            // A zero computed height, for example from a zero item height, falls back to 750 *
            // 1.77 = 1327 px for a 750 px width.
            if (contentHeight == 0) contentHeight = (contentWidth * 1.77).toInt() // 1.77 is 16:9 rule of thumb fallback
            // The height is set before onLayout runs, so the scroll that onLayout triggers
            // measures the final cell size.
            itemView.rl_content.layoutParams = itemView.rl_content.layoutParams.apply {
                height = contentHeight
            }
            if (shouldLayout) {
                shouldLayout = false
                onLayout()
            }
            // Glide loads the image at exactly the computed box with rounded corners and a center
            // crop, and shows the placeholder until the load completes.
            val options = RequestOptions()
                .transform(RoundedCorners(10), CenterCrop())
                .override(contentWidth,
                    contentHeight)
                .placeholder(R.mipmap.placeholder)
            // The spinner is hidden in both the failure and the success callback. Returning false
            // leaves Glide to handle the target as usual.
            itemView.progress_bar.visible()
            itemView.context.glide()?.load(item.url)
                ?.apply(options)
                ?.listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any,
                        target: Target<Drawable>,
                        isFirstResource: Boolean,
                    ): Boolean {
                        itemView.progress_bar.gone()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>,
                        dataSource: DataSource,
                        isFirstResource: Boolean,
                    ): Boolean {
                        itemView.progress_bar.gone()
                        return false
                    }
                })
                ?.into(itemView.image_payload)
            configureCellByType(item.author)
            configureAnimationAppearing(item, shouldAnimate)
        }

        /**
         * User images take one constraint arrangement and hide the author avatar. Device images
         * take the swapped arrangement and show the circular app icon.
         */
        private fun configureCellByType(author: MessageAuthor) {
            if (author == MessageAuthor.USER) {
                itemView.ll_content_image_item.changeConstraint(itemView.cl_root_image_item,
                    1, 2,
                    0, 2, false)
                itemView.author_on_image_item.gone()
            } else {
                itemView.context.glide()?.load(R.mipmap.author_app_icon)
                    ?.apply(RequestOptions.circleCropTransform())
                    ?.into(itemView.author_on_image_item)
                itemView.ll_content_image_item.changeConstraint(itemView.cl_root_image_item,
                    2, 1, 0, 1, false)
                itemView.author_on_image_item.visible()

            }
        }

        /**
         * Works like the text cell's reveal, except the dots are toggled with visible and gone
         * instead of being faded.
         */
        private fun configureAnimationAppearing(item: ImageItem, shouldAnimate: Boolean) {
            if (item.author == MessageAuthor.DEVICE && shouldAnimate) { // means a response image item
                itemView.rl_content.fadeOut()
                itemView.dot_progress_bar_on_image_item.visible()
                Handler().postDelayed({
                    itemView.rl_content.fadeIn()
                    itemView.dot_progress_bar_on_image_item.gone()
                }, item.typingDuration.toLong())
            }
        }

    }

    class HoroscopeWelcomeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun onBind(item: WelcomeItem?, shouldAnimate: Boolean) {
            // A null item leaves the recycled view exactly as it was last bound.
            item ?: return
            itemView.welcome_user_image.setImageResource(item.sign.iconResource)
            itemView.welcome_sundisk_image.setImageResource(item.sign.sundiskResource)
            // Uses the greeting that includes the user's name when one is set, and the generic
            // welcome string otherwise.
            item.userName?.let {
                itemView.welcome_greetings.text = itemView.resources.getString(
                    R.string.welcome_user,
                    it)
            } ?: run {
                itemView.welcome_greetings.text = itemView.resources.getString(R.string.welcome)
            }
            itemView.welcome_subtitle.text = itemView.resources.getString(
                R.string.welcome_horoscope_subtitle,
                item.sign.name)
            // The sign name and the current day are formatted into the date line, which is
            // uppercased with the device's default locale.
            itemView.welcome_date.text = itemView.resources.getString(
                R.string.welcome_horoscope_date,
                item.sign.name,
                DateFormatter.getFormattedCurrentDayToHoroscopeWelcome()).uppercase(Locale.getDefault())
            animateSundiskRotation(item.sign.offset, shouldAnimate)
        }

        /**
         * When the list is idle, the sundisk rotates to the sign's offset over 1.5 s. Otherwise
         * the rotation is set at once, so scrolling past the row does not replay the animation.
         */
        private fun animateSundiskRotation(offset: Float, shouldAnimate: Boolean) {
            if (shouldAnimate) itemView.welcome_sundisk_image.animate().rotation(offset)
                .setDuration(1500).start()
            else itemView.welcome_sundisk_image.rotation = offset
        }
    }
}
