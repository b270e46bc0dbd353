package com.velmevio.whatsticker.ViewPager

import android.support.v4.view.ViewPager
import android.view.View

class ViewPagerZoomOutTransformer : ViewPager.PageTransformer {

    companion object {

        private var MIN_SCALE = 0.65f
        private var MIN_ALPHA = 0.3f
    }

     override fun transformPage(page: View, position: Float) {

         try {
             if (position < -1) { // [-Infinity,-1)

                 // This page is way off-screen to the left.
                 page.alpha = 0f

             } else if (position <= 1) { // [-1,1]
                 // Modify the default slide transition to shrink the page as well
                 page.scaleX = Math.max(MIN_SCALE, 1 - Math.abs(position))
                 // Example: at position 0.2, scale and alpha are 0.8. At 0.5, the scale floors at
                 // 0.65 and alpha is 0.5.
                 page.scaleY = Math.max(MIN_SCALE, 1 - Math.abs(position))
                 // Alpha never drops below 0.3 inside [-1,1], so neighbouring pages stay faintly
                 // visible.
                 page.alpha = Math.max(MIN_ALPHA, 1 - Math.abs(position))
             } else { // (1,+Infinity]
                 // This page is way off-screen to the right.
                 page.alpha = 0f
             }
         }catch (e:Exception){
             System.out.print(e)
         }
     }
}
