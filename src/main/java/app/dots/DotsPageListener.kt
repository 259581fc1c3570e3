package app.dots

import android.view.ViewGroup
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import app.dots.c_2

class DotsPageListener(private val indicator: WormDotsIndicator) : c_2() {
    override fun d() {
    }

    override fun c(positionOffset: Float, position: Int, nextPosition: Int) {
        val curDot = indicator.j[position].parent as ViewGroup
        var leftDotPosition = curDot.left.toFloat()
        // nextPosition -1 falls back to the current dot, so the distance term becomes 0.
        val nextDot = indicator.j[if (nextPosition != -1) nextPosition else position].parent as ViewGroup
        val rightDotPosition = nextDot.left.toFloat()
        val progress: Float

        // Case we are scrolling and the whole worm is moving
        if (positionOffset >= 0f && positionOffset <= 0.1f) {
            progress = indicator.getDotsSize()
        } else if (positionOffset >= 0.1f && positionOffset <= 0.9f) {
            progress = indicator.getDotsSize() + (rightDotPosition - leftDotPosition)
        } else {
            progress = indicator.getDotsSize()

            // Case we are scrolling and the left side of the worm is moving
            leftDotPosition = rightDotPosition // Right (Next) dot becomes first (Current)
        }
        indicator.w?.c(leftDotPosition)
        indicator.x?.c(progress)
    }

    override fun a(): Int {
        return indicator.j.size
    }
}
