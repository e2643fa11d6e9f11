/*
 * Shows one month's forecast for a zodiac sign in a fullscreen dialog and passes user choices to
 * MonthlyForecastPresenter. The forecast given to newInstance travels through the argument bundle,
 * is read in onCreate and handed to the presenter once the view exists. The presenter answers
 * through configureView, redirect or onLoadError. configureView refills every widget, so it can
 * run again when another sign is picked in the spinner. The text is rendered as styled HTML in a
 * WebView, and the scroll view stays hidden until that page finishes loading.
 */
package com.dordator.sanctuaryandroid.presentation.main.content.fragments.monthlyforecast

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AdapterView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import com.arellomobile.mvp.presenter.InjectPresenter
import com.dordator.sanctuaryandroid.R
import com.dordator.sanctuaryandroid.data.MainScreen
import com.dordator.sanctuaryandroid.data.payload.MonthlyForecast
import com.dordator.sanctuaryandroid.data.payload.MonthlyForecastPayload
import com.dordator.sanctuaryandroid.extensions.getSignColor
import com.dordator.sanctuaryandroid.extensions.gone
import com.dordator.sanctuaryandroid.extensions.visible
import com.dordator.sanctuaryandroid.presentation.base.BaseFullscreenDialogFragment
import com.dordator.sanctuaryandroid.presentation.main.content.ContentActivity

class MonthlyForecastFragment: BaseFullscreenDialogFragment(), MonthlyForecastView {

    companion object {
        val ARG_FORECAST = "arg_monthly_forecast"

        /**
         * The forecast may be null; it is stored as a Serializable, and onCreate casts it back, so
         * anything that is not a MonthlyForecast also becomes null.
         */
        fun newInstance(monthlyForecast: MonthlyForecast? = null) =
            MonthlyForecastFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_FORECAST, monthlyForecast)
                }
            }
    }

    @InjectPresenter
    lateinit var presenter: MonthlyForecastPresenter

    /**
     * Holds the forecast from the arguments until the view exists, then whatever configureView
     * last received, so a later onViewCreated hands the latest one to the presenter.
     */
    private var startingMonthlyForecast: MonthlyForecast? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            R.style.MonthlyForecast
        )
        arguments?.let {
            startingMonthlyForecast = it.getSerializable(ARG_FORECAST) as? MonthlyForecast
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_monthly_forecast, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.onViewLoaded(startingMonthlyForecast)
    }

    override fun configureView(
        monthlyForecast: MonthlyForecast,
        payload: MonthlyForecastPayload?,
        redirectTitle: String,
        redirectButtonTitle: String,
        redirectChatMessage: String?
    ) {
        startingMonthlyForecast = monthlyForecast
        requireView().findViewById<WebView>(R.id.webview).loadDataWithBaseURL(
            null, getWebViewContent(monthlyForecast.content.orEmpty()), "text/html; charset=utf-8", "utf-8", null
        )
        requireView().findViewById<WebView>(R.id.webview).isVerticalScrollBarEnabled = false
        // The scrollable content is hidden when a page starts loading and shown when it finishes,
        // so it never appears before the text is rendered.
        requireView().findViewById<WebView>(R.id.webview).webViewClient = object: WebViewClient() {
            override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(webView, url, favicon)
                requireView().findViewById<ScrollView>(R.id.scrollable_content).gone()
            }

            override fun onPageFinished(webView: WebView, url: String) {
                super.onPageFinished(webView, url)
                requireView().findViewById<ScrollView>(R.id.scrollable_content).visible()
            }

        }
        // The same view is reused when another sign loads, so scrolling resets to the top.
        requireView().findViewById<ScrollView>(R.id.scrollable_content).scrollTo(0, 0)
        requireView().findViewById<TextView>(R.id.title_text).text = getString(R.string.your_monthly_forecast, payload?.monthName)
        val color = monthlyForecast.zodiac.getSignColor()
        requireView().findViewById<TextView>(R.id.title_text).setBackgroundColor(color)
        requireView().findViewById<FrameLayout>(R.id.zodiac_spinner_container).setBackgroundColor(color)
        dialog?.window?.statusBarColor = color
        val availableZodiacs = Array<String>(payload?.payload?.size ?: 1, { "" })
        // Current zodiac goes first, the others follow in payload order
        availableZodiacs[0] = monthlyForecast.zodiac
        // The array has one slot per payload forecast, or one slot without a payload. For payload
        // signs A, B, C with current sign B the result is B, A, C: A goes to index 0+1, B sets
        // offset to 0, and C goes to index 2+0. If the current sign is not in the payload, offset
        // stays 1 and the bounds check drops the last payload sign.
        payload?.payload?.let { allAvailableForecasts ->
            var offset = 1
            allAvailableForecasts.forEachIndexed { index, allAvailableForecastItem ->
                if (allAvailableForecastItem.zodiac == monthlyForecast.zodiac) {
                    offset = 0
                } else {
                    val targetIndex = index + offset
                    if(targetIndex < availableZodiacs.size) availableZodiacs[targetIndex] = allAvailableForecastItem.zodiac
                }
            }
        }
        context?.let { nonNullContext ->
            requireView().findViewById<Spinner>(R.id.zodiac_spinner).adapter = MonthlyForecastSpinnerAdapter(nonNullContext, availableZodiacs)
        }

        requireView().findViewById<Spinner>(R.id.zodiac_spinner).onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) { }
            // Position 0 always holds the displayed sign, so choosing it sends no request; any
            // other sign asks the presenter to load that sign's forecast.
            override fun onItemSelected(parent: AdapterView<*>?, selectedView: View?, position: Int, id: Long) {
                availableZodiacs[position].let {
                    if(it != monthlyForecast.zodiac) {
                        presenter.onZodiacSelected(it)
                    }
                }
            }
        }
        // With no chat message the whole footer message block is hidden.
        redirectChatMessage?.let {
            requireView().findViewById<LinearLayout>(R.id.footer_message_content).visible()
            requireView().findViewById<TextView>(R.id.footer_message).text = it
        } ?: requireView().findViewById<LinearLayout>(R.id.footer_message_content).gone()
        requireView().findViewById<TextView>(R.id.footer_title).text = redirectTitle
        requireView().findViewById<Button>(R.id.button_redirect).text = redirectButtonTitle
        // The presenter checks earlier purchases for this sign and answers through redirect.
        requireView().findViewById<Button>(R.id.button_redirect).setOnClickListener {
            presenter.checkPreviousPurchases(monthlyForecast.zodiac)
        }
        requireView().findViewById<ImageView>(R.id.toolbar_close).setOnClickListener {
            dismiss()
        }
    }

    /**
     * With earlier purchases the dialog closes and the host switches to the reading tab, but only
     * if it is a ContentActivity; otherwise the purchase screen opens.
     */
    override fun redirect(hasPreviousPurchases: Boolean) {
        if(hasPreviousPurchases) {
            dismiss()
            (activity as? ContentActivity)?.switchTab(MainScreen.READING)
        } else {
            showPurchases()
        }
    }

    override fun onLoadError() {
        dismiss()
        showDefaultError(R.string.error_message)
    }

    /**
     * Dimensions are read in pixels and divided by display density, and the results are used as
     * CSS px; for example, 32 px at density 2.0 becomes 16. Other sizes follow fontSize: at 16 the
     * body line height is 24.0px, the first letter's line height is 48px and its top margin is
     * 12.0px. The text is HTML-encoded so that characters like < and & show as text, and then
     * newlines become break tags.
     */
    private fun getWebViewContent(text: String): String {
        val marginHorizontal = (resources.getDimensionPixelOffset(R.dimen.safe_area_offset).toFloat() / resources.displayMetrics.density).toInt()
        val firstLetterRightMargin = (resources.getDimensionPixelOffset(R.dimen.half_safe_area_offset).toFloat() / resources.displayMetrics.density).toInt()
        // Kept as a Double so the 1.05 factor yields fractional px; for example, 40 becomes
        // 42.0px.
        val firstLetterFontSize = (resources.getDimensionPixelOffset(R.dimen.monthly_forecast_first_letter_size).toFloat() / resources.displayMetrics.density).toInt().toDouble()
        val fontSize = (resources.getDimensionPixelOffset(R.dimen.monthly_forecast_text_size).toFloat() / resources.displayMetrics.density).toInt()
        return "<html><head><style type=\"text/css\">@font-face {font-family: 'alegreya_regular';" +
            "src: url(\"file:///android_res/font/alegreya_regular.otf\");}" +
            "body {font-family: 'alegreya_regular';" +
            "font-size:${fontSize}px;" +
            "line-height:${fontSize * 1.5}px;" +
            "text-align:justify;" +
            "color:black;" +
            "background-color:white;" +
            "margin-top: 0px;" +
            "margin-left:${marginHorizontal}px;" +
            "margin-right:${marginHorizontal}px;" +
            "}" +
            "body:first-letter {font-family: 'alegreya_regular';" +
            "font-size:${firstLetterFontSize * 1.05}px;" +
            "float: left;" +
            "line-height:${fontSize * 3}px;" +
            "margin-right:${firstLetterRightMargin}px;" +
            "margin-top:${fontSize * 0.75}px;" +
            "}</style></head><body>" + TextUtils.htmlEncode(text).replace("\n", "</br>") + "</body></html>"
    }
}
