// Stand-in for the Sinch Verification SDK (see com/sinch/verification/SinchVerificationStandIn.kt).
package com.sinch.verification.core.auth

interface AuthorizationMethod

class AppKeyAuthorizationMethod(val appKey: String) : AuthorizationMethod
