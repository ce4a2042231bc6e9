package app.billing

import cn.jalvovio.recorder.model.BaseResponse
/* Both helpers are written below in this file:
import app.convert.parseResponse
import app.download.ParameterizedTypeImpl
*/
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ueab.ConverterBase
import okhttp3.Response
import rxhttp.wrapper.exception.ParseException
import java.lang.reflect.Type

/** The type raw<arg>, e.g. BaseResponse<List<User>> from BaseResponse and List<User>. */
private fun ParameterizedTypeImpl(raw: Type, arg: Type): Type = TypeToken.getParameterized(raw, arg).type

/** The response body read as JSON into type; a String type gets the body text as it is. */
@Suppress("UNCHECKED_CAST")
private fun <T> parseResponse(response: Response, type: Type): T {
    val text = response.body?.string() ?: throw ParseException(response.code.toString(), "empty body", response)
    return (if (type == String::class.java) text else Gson().fromJson<Any?>(text, type)) as T
}

class ResponseParser(type: Type,private val kind:Int) : ConverterBase<Any?>(type) {
    override fun convert(response: Response): Any? {
        return when (kind){
            // E.g. types [List, User] parse as BaseResponse<List<User>>. A last type of Int
            // becomes Integer.
            0 -> {
                // Nest the type arguments from the last one outwards, boxing a primitive last type
                var actualType: Type = types[types.size - 1].let {
                    if (it is Class<*>) it.kotlin.javaObjectType else it
                }
                for (index in types.size - 2 downTo 0) {
                    actualType = ParameterizedTypeImpl(types[index], actualType)
                }
                val baseResponse: BaseResponse<Any> = parseResponse(response, ParameterizedTypeImpl(BaseResponse::class.java, actualType))
                val data = baseResponse.data
                // Only code 200 yields data, which may be null. Any other code throws with the
                // server's code and message.
                if (baseResponse.code == 200) {
                    data
                } else throw ParseException(baseResponse.code.toString(), baseResponse.message, response)
            }else -> return parseResponse<Any>(response, types[0])
        }
    }
}
