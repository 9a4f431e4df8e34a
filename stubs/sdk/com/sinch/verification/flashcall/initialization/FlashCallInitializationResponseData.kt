// Stand-in for the Sinch Verification SDK (see com/sinch/verification/SinchVerificationStandIn.kt).
package com.sinch.verification.flashcall.initialization

class FlashCallInitializationResponseData(val id: String)
