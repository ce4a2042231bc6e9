package u3eb3

import io.ktor.utils.io.u6ee_2

/**
 * Throws ClassCastException unless body is a u10fc_3.
 */
internal suspend fun u6ee_2.writeRequestBody(body: u4387.u10fc_2) {
    (body as u4387.u10fc_2.u10fc_3).ჼ(ҭ())
}
