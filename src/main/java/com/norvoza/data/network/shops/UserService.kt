/*
 * Wraps each UserAPI call in a suspend function that turns the Retrofit Response into a
 * SourceResult: Success carries the body or one field of it, and Error covers an empty body, a
 * non-2xx status or a thrown exception. getUserInfo is the exception: it also stores the returned
 * msisdn in Preferences, and it throws on a failed status instead of returning Error. The other
 * four catch any Exception and replace it with a generic "Network error", so the original cause is
 * lost.
 */
package com.norvoza.data.network.shops

import com.norvoza.data.network.api.user.UserAPI
import com.norvoza.data.network.model.user.UserModel
import com.norvoza.data.network.response.SourceResult
import com.norvoza.extensions.utils.getException
import com.norvoza.util.Preferences
import retrofit2.Response

import javax.inject.Inject

class UserService @Inject constructor(private val userAPI: UserAPI, private val prefs: Preferences) {

    suspend fun getUserInfo(): SourceResult<UserModel> {
        val response = userAPI.getAccountInfo()

        if (response.isSuccessful) {
            val userCards = response.body()
            if (userCards !=null){
                // msisdn is written only when a body arrives, so an empty body or a failure leaves
                // the previously stored value unchanged.
                prefs.msisdn = userCards.msisdn
                return SourceResult.Success(userCards)
            } else {
                return SourceResult.Error(Exception("Empty body"))
            }
        } else {
            // There is no try here, so this thrown exception and any exception from getAccountInfo
            // both reach the caller.
            throw response.getException()
        }
    }

    suspend fun setCarnivalSignedIn(): SourceResult<out Any> {
        try {
            val response = userAPI.setCarnivalSignedIn()
            return if (response.isSuccessful) {
                val bodyCard = response.body()
                if (bodyCard != null) {
                    SourceResult.Success(bodyCard)
                } else {
                    SourceResult.Error(Exception("Empty body"))
                }
            } else {
                SourceResult.Error(Exception("Response not successful"))
            }
        } catch (ignore: Exception) {
            // Any Exception raised by the call is reported as the same message as every other
            // failure here.
            return SourceResult.Error(Exception("Network error"))

        }
    }

    suspend fun legacyUpdateToken(): SourceResult<String> {
        try {
            val response = userAPI.legacyUpdateToken()

            if (response.isSuccessful) {
                val passwordResponse = response.body()
                // A null body falls through the elvis operator to Error, and only the token field
                // is returned.
                return passwordResponse?.let {
                    SourceResult.Success(it.token)
                } ?: SourceResult.Error(Exception("Empty body"))
            } else {
                return SourceResult.Error(Exception("Response not successful"))
            }
        } catch (e: Exception) {
            return SourceResult.Error(Exception("Network error"))
        }
    }

    suspend fun setPreferredLanguage(language: String?): SourceResult<Boolean> {
        try {
            // The Unit body is never read, so success depends on the status code alone; a null
            // language is passed through unchanged.
            val response: Response<Unit> = userAPI.setPreferredLanguage(language)

            if (response.isSuccessful) {
                return SourceResult.Success(true)
            } else {
                return SourceResult.Error(Exception("Response not successful"))
            }
        } catch (e: Exception) {
            return SourceResult.Error(Exception("Network error"))
        }
    }

    suspend fun fetchIntercomHash(): SourceResult<String> {
        try {
            val response = userAPI.fetchIntercomHash()
            if (response.isSuccessful) {
                val intercomHash = response.body()
                return intercomHash?.let {
                    // Only the intercomUserHash field is returned.
                    SourceResult.Success(it.intercomUserHash)
                } ?: SourceResult.Error(Exception("Empty body"))
            } else {
                return SourceResult.Error(Exception("Response not successful"))
            }
        } catch (e: Exception) {
            return SourceResult.Error(Exception("Network error"))
        }
    }
}
