/*
 * Implements RatesApi on top of Ktorfit. Each method builds an HttpRequestBuilder lambda that sets
 * the HTTP method, a URL relative to the Ktorfit base URL and, where needed, a body. It pairs that
 * lambda with the TypeData of the expected result and hands both to the shared converter helper,
 * which runs the request and converts the response.
 */
@file:OptIn(InternalAPI::class)

package com.norvoza.shared.data.network.api

import com.norvoza.shared.data.model.CallRatesDetailedDto
import com.norvoza.shared.data.model.CallRatesRequestDto
import com.norvoza.shared.data.model.MultizonalCountriesDto
import de.jensklingenberg.ktorfit.Ktorfit
import de.jensklingenberg.ktorfit.converter.TypeData
import de.jensklingenberg.ktorfit.internal.KtorfitConverterHelper
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpMethod
import io.ktor.http.content.NullBody
import io.ktor.http.content.OutgoingContent
import io.ktor.http.takeFrom
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.InternalAPI
import kotlin.reflect.typeOf

@Suppress("UNCHECKED_CAST", "RedundantVisibilityModifier", "LocalVariableName", "REDUNDANT_CALL_OF_CONVERTER", "FunctionName")
public class _RatesApiImpl(
  ktorfit: Ktorfit,
) : RatesApi {
  private val _ktorfit: Ktorfit = ktorfit

  private val _helper: KtorfitConverterHelper = KtorfitConverterHelper(_ktorfit)

  public override suspend fun getCallRates(body: CallRatesRequestDto?): Map<String, CallRatesDetailedDto> {
    val _dto: Any? = body
    val _body: HttpRequestBuilder.() -> Unit = {
      this.method = HttpMethod.parse("POST")
      url {
        // The path is joined by plain string concatenation, so baseUrl must end with '/' or the
        // two segments run together.
        takeFrom(_ktorfit.baseUrl + "account/retailrates")
      }
      if (_dto == null) {
        this.body = NullBody
        // When there is no DTO, NullBody is sent, but the declared request type is still recorded.
        bodyType = TypeInfo(CallRatesRequestDto::class, typeOf<CallRatesRequestDto>())
      } else if(_dto is OutgoingContent) {
        this.body = _dto
        // OutgoingContent is already encoded, so a null bodyType means no serializer touches it.
        bodyType = null
      } else {
        this.body = _dto
        // Any other object is handed over with its declared type so the content serializer can
        // encode it as CallRatesRequestDto.
        bodyType = TypeInfo(CallRatesRequestDto::class, typeOf<CallRatesRequestDto>())
      }
    }
    // The full generic type is given so the converter can decode both the String keys and the
    // CallRatesDetailedDto values.
    val _typeData = TypeData.createTypeData(
      typeInfo = TypeInfo(Map::class, typeOf<Map<String, CallRatesDetailedDto>>())
    )
    // If the helper returns null, !! throws a NullPointerException instead of returning null.
    return _helper.suspendRequest(_typeData, _body)!!
  }

  public override suspend fun getMultizonalCountries(): MultizonalCountriesDto {
    val _body: HttpRequestBuilder.() -> Unit = {
      this.method = HttpMethod.parse("GET")
      url {
        takeFrom(_ktorfit.baseUrl + "rates_countries")
      }
    }
    val _typeData = TypeData.createTypeData(
      typeInfo = TypeInfo(MultizonalCountriesDto::class, typeOf<MultizonalCountriesDto>())
    )
    return _helper.suspendRequest(_typeData, _body)!!
  }
}
