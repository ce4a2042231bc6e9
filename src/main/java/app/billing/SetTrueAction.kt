package app.billing

class SetTrueAction(private val preference: PreferenceProperty<Boolean>) : () -> Unit {
    /**
     * Always writes true, keyed by the first entry of GuideFactory.propertyDelegates.
     */
    override fun invoke() = preference.setValue(GuideHelper.GuideFactory.propertyDelegates[0], true)
}
