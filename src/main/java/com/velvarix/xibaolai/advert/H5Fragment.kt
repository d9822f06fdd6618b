/*
 * Shows one web page in a fragment: newInstance stores the URL in the argument bundle, and
 * onCreateView reads it back and loads it into a new WebView.
 */
package com.velvarix.xibaolai.advert

import android.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.velvarix.xibaolai.utils.extension.orDefault

class H5Fragment : Fragment() {
    companion object {
        private const val ARG_URL = "url"

        fun newInstance(url: String) = H5Fragment().apply {
            arguments = Bundle().apply { putString(ARG_URL, url) }
        }
    }

    /**
     * The WebView is the whole view, built from the inflater's context; with no arguments or no
     * stored URL, orDefault turns the null into an empty string before loadUrl.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        WebView(inflater.context).apply { loadUrl(arguments?.getString(ARG_URL).orDefault()) }
}
