package app.recorder.adapter

import com.google.android.material.slider.Slider

class EffectSliderListener2(val owner: EffectSliderDelegate) : Slider.OnSliderTouchListener {
   /**
    * Fires at touch start, not on release. With no adapter, nothing is called.
    */
   override fun onStartTrackingTouch(slider: Slider) {
      (owner.getAdapter() as EffectAdapter?)?.onEffectChanged?.invoke()
   }

   override fun onStopTrackingTouch(slider: Slider) {
   }

}
