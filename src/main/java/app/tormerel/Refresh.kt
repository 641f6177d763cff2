package app.tormerel

import android.accessibilityservice.AccessibilityService
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager

/**
 * Refreshes the e-ink screen: a black accessibility overlay covers it for a moment, which makes
 * the panel redraw every pixel and clears the ghosting.
 */
class Refresh(private val service: AccessibilityService) {
    private val windows = service.getSystemService(WindowManager::class.java)
    private val main = Handler(Looper.getMainLooper())

    fun run() {
        val cover = View(service).apply { setBackgroundColor(Color.BLACK) }
        windows.addView(
            cover,
            WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.OPAQUE,
            ),
        )
        main.postDelayed({ windows.removeView(cover) }, SHOWN_MS)
    }

    companion object {
        // Long enough for one full e-ink update.
        const val SHOWN_MS = 250L
    }
}
