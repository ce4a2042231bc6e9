package u3eb3

class u10fc_2(
    val ᒹ: u4387.u10fc_2,
) : () -> Any {
    override fun invoke(): Any {
        // Throws ClassCastException unless ᒹ is a u31a9_2.
        return (ᒹ as u4387.u10fc_2.u31a9_2).ჼ()
    }
}
