package app.billing

class SetTrueAction(private val preference: PreferenceProperty<Boolean>) : () -> Unit {
    /**
     * Always writes true under the delegate's own key (the property passed only names it when
     * the key is empty).
     */
    override fun invoke() = preference.setValue(this, SetTrueAction::preference, true)
}
