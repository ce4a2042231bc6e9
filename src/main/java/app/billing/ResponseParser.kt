package app.billing

import cn.jalvovio.recorder.model.BaseResponse
import app.convert.parseResponse
import app.download.ParameterizedTypeImpl
import ueab.ConverterBase
import okhttp3.Response
import rxhttp.wrapper.exception.ParseException
import java.lang.reflect.Type

class ResponseParser(type: Type,private val kind:Int) : ConverterBase(type) {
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
