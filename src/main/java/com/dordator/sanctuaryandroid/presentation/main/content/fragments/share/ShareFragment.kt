/*
 * Dialog screen that passes its text argument to SharePresenter once the view exists, then gets
 * text, sign and date back through configureView to fill the card. The share button passes only
 * the card view to the presenter, and shareImage takes a finished bitmap and sends it through the
 * system chooser as a JPEG stream. The text and the planet-report flag travel only in the fragment
 * arguments set by newInstance.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.share

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.extensions.createCacheImage
import com.dordator.sanctuaryandroid.extensions.getSignImageResource
import com.dordator.sanctuaryandroid.presentation.base.BaseFloatingDialogFragment

/**
 * Floating dialog that shows a horoscope or planet report text as a card with the user's sign and
 * the date, and shares that card as an image.
 */
class ShareFragment : BaseFloatingDialogFragment(), ShareView {

    companion object {
        private const val ARG_TEXT = "arg_share_text"
        private const val ARG_IS_PLANET_REPORT = "arg_share_is_planet_report"

        /**
         * Arguments survive fragment recreation by the system, which is why the text and flag go
         * into a Bundle rather than constructor parameters or fields.
         */
        fun newInstance(text: String, isPlanetReport: Boolean) =
            ShareFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TEXT, text)
                    putBoolean(ARG_IS_PLANET_REPORT, isPlanetReport)
                }
            }
    }

    @InjectPresenter
    lateinit var presenter: SharePresenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_share, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing text argument becomes an empty string through orEmpty, so the presenter never
        // receives null here.
        presenter.onViewLoaded(arguments?.getString(ARG_TEXT).orEmpty())
        view.findViewById<Button>(R.id.button_share).setOnClickListener {
            // Only the card is rendered into the shared image, not the button.
            presenter.onShareClicked(view.findViewById(R.id.share_card))
        }
    }

    override fun configureView(text: String, userSign: String, date: String) {
        // The flag is read from the arguments on each call. With no arguments it is false, so the
        // title falls back to the horoscope one.
        val isPlanetReport = arguments?.getBoolean(ARG_IS_PLANET_REPORT) ?: false
        requireView().findViewById<TextView>(R.id.share_title).text =
            getString(if (isPlanetReport) R.string.share_planet_report_title else R.string.share_horoscope_title)
        // userSign drives both the picture, through the getSignImageResource extension, and the
        // displayed sign name below it.
        requireView().findViewById<ImageView>(R.id.share_sign_image).setImageResource(userSign.getSignImageResource())
        requireView().findViewById<TextView>(R.id.share_sign_name).text = userSign
        requireView().findViewById<TextView>(R.id.share_date).text = date
        requireView().findViewById<TextView>(R.id.share_text).text = text
    }

    override fun shareImage(image: Bitmap) {
        // Returns without sharing when the fragment has no context, since createCacheImage needs
        // one to produce the stream URI.
        val context = context ?: return
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/jpeg"
            putExtra(Intent.EXTRA_STREAM, image.createCacheImage(context))
            // Lets the app picked in the chooser read the URI from createCacheImage.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        startActivity(Intent.createChooser(intent, getString(R.string.share_chooser_title)))
    }
}
