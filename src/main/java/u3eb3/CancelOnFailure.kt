package u3eb3

class u199c_2(ᒹ: u3ee3.u182a_2) : (Throwable?) -> Unit {
    val ᒹ: u3be1.u10fc_2 = ᒹ

    /**
     * The throwable is ignored, so both null and failures cancel.
     */
    override fun invoke(e: Throwable?) {
        ᒹ.cancel()
    }
}
