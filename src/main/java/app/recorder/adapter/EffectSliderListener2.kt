package app.recorder.adapter

import com.google.android.material.slider.Slider

class EffectSliderListener2(val owner: EffectSliderDelegate) : Slider.OnSliderTouchListener {
   override fun onStartTrackingTouch(slider: Slider) {
   }

   /**
    * Fires on release, once the slider holds its final value. With no adapter, nothing is called.
    */
   override fun onStopTrackingTouch(slider: Slider) {
      (owner.getAdapter() as EffectAdapter?)?.onEffectChanged?.invoke()
   }

}
