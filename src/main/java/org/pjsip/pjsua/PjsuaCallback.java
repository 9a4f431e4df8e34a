/*
 * Wraps a native pjsua callback object so Java code can receive call, registration, presence,
 * messaging, transport and media events by subclassing and overriding the on_* methods. The
 * instance holds the native address in nativePtr and a flag saying whether Java must free that
 * native object. delete, finalize and the two ownership methods keep these two fields consistent.
 * The public constructor creates the native object and connects it back to this instance, after
 * which native code can reach the overrides. Each on_* method, when called from Java, forwards to
 * native code through one of two JNI entries, chosen by the runtime class of the instance.
 */
package org.pjsip.pjsua;

public class PjsuaCallback {
  /**
   * Address of the native object; 0 means none is attached or it has already been released.
   * getCPtr hands this value to JNI calls.
   */
  private long nativePtr;
  /**
   * When true, delete frees the native object; it is cleared before that free so the native delete
   * runs at most once.
   */
  protected boolean swigCMemOwn;

  /**
   * Wraps an existing native address without creating a native object; with cMemoryOwn false,
   * delete only forgets the address.
   */
  protected PjsuaCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  /**
   * Yields 0 for a null wrapper, so every JNI call below passes address 0 rather than throwing
   * when a wrapper argument is null.
   */
  protected static long getCPtr(PjsuaCallback obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  /**
   * Runs delete when the collector reclaims the wrapper, so an owned native object that was never
   * deleted explicitly is still freed, at a time the collector picks.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, so when an explicit call and the finalizer overlap, the second sees nativePtr
   * already 0 and does nothing. Any call after the first is likewise a no-op.
   */
  public synchronized void delete() {
    if (nativePtr != 0) {
      // A wrapper that does not own the native object only forgets its address; the native object
      // stays alive.
      if (swigCMemOwn) {
        // Cleared first, so the flag already reads not owned while the native object is being
        // freed.
        swigCMemOwn = false;
        pjsuaJNI.delete_PjsuaCallback(nativePtr);
      }
      // Zeroed in both branches, so after delete every on_* call passes address 0 to native code.
      nativePtr = 0;
    }
  }

  /**
   * Detaches from the native object without freeing it: clearing the flag first makes delete take
   * only the address-zeroing path.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * After this, delete and finalize no longer free the native object. The JNI call receives this
   * instance together with its address and the new setting.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    pjsuaJNI.PjsuaCallback_change_ownership(this, nativePtr, false);
  }

  /**
   * Reverse of swigReleaseOwnership: delete will again free the native object, and the native side
   * is told of the change.
   */
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    pjsuaJNI.PjsuaCallback_change_ownership(this, nativePtr, true);
  }

  /**
   * Dispatch rule shared by all on_* methods: an instance of exactly this class uses the plain JNI
   * entry, while a subclass instance uses the SwigExplicit entry, which runs the base native
   * behaviour instead of dispatching back to Java. A subclass calling super.on_call_state
   * therefore does not loop into its own override. Each wrapper argument is passed both as its
   * address and as the object itself.
   */
  public void on_call_state(int call_id, pjsip_event e) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_call_state(nativePtr, this, call_id, pjsip_event.getCPtr(e), e);
  else pjsuaJNI.PjsuaCallback_on_call_stateSwigExplicitPjsuaCallback(nativePtr, this, call_id, pjsip_event.getCPtr(e), e);
}

  /**
   * Same two-way dispatch; a null rdata reaches native code as address 0.
   */
  public void on_incoming_call(int acc_id, int call_id, pjsip_rx_data rdata) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_incoming_call(nativePtr, this, acc_id, call_id, pjsip_rx_data.getCPtr(rdata), rdata);
  else pjsuaJNI.PjsuaCallback_on_incoming_callSwigExplicitPjsuaCallback(nativePtr, this, acc_id, call_id, pjsip_rx_data.getCPtr(rdata), rdata);
}

  /**
   * tsx and e each become an address plus object pair, in parameter order.
   */
  public void on_call_tsx_state(int call_id, pjsip_transaction tsx, pjsip_event e) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_call_tsx_state(nativePtr, this, call_id, pjsip_transaction.getCPtr(tsx), tsx, pjsip_event.getCPtr(e), e);
  else pjsuaJNI.PjsuaCallback_on_call_tsx_stateSwigExplicitPjsuaCallback(nativePtr, this, call_id, pjsip_transaction.getCPtr(tsx), tsx, pjsip_event.getCPtr(e), e);
}

  /**
   * Only an int id crosses, so nothing is converted before the call.
   */
  public void on_call_media_state(int call_id) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_call_media_state(nativePtr, this, call_id);
  else pjsuaJNI.PjsuaCallback_on_call_media_stateSwigExplicitPjsuaCallback(nativePtr, this, call_id);
}

  /**
   * sdp, pool and rem_sdp keep their parameter order, each expanded to address plus object.
   */
  public void on_call_sdp_created(int call_id, pjmedia_sdp_session sdp, pj_pool_t pool, pjmedia_sdp_session rem_sdp) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_call_sdp_created(nativePtr, this, call_id, pjmedia_sdp_session.getCPtr(sdp), sdp, pj_pool_t.getCPtr(pool), pool, pjmedia_sdp_session.getCPtr(rem_sdp), rem_sdp);
  else pjsuaJNI.PjsuaCallback_on_call_sdp_createdSwigExplicitPjsuaCallback(nativePtr, this, call_id, pjmedia_sdp_session.getCPtr(sdp), sdp, pj_pool_t.getCPtr(pool), pool, pjmedia_sdp_session.getCPtr(rem_sdp), rem_sdp);
}

  /**
   * stream_idx is a long passed unchanged; strm and p_port become address plus object pairs.
   */
  public void on_stream_created(int call_id, pjmedia_stream strm, long stream_idx, pjmedia_port p_port) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_stream_created(nativePtr, this, call_id, pjmedia_stream.getCPtr(strm), strm, stream_idx, pjmedia_port.getCPtr(p_port), p_port);
  else pjsuaJNI.PjsuaCallback_on_stream_createdSwigExplicitPjsuaCallback(nativePtr, this, call_id, pjmedia_stream.getCPtr(strm), strm, stream_idx, pjmedia_port.getCPtr(p_port), p_port);
}

  /**
   * Takes the same call id, stream and index as on_stream_created, but no port.
   */
  public void on_stream_destroyed(int call_id, pjmedia_stream strm, long stream_idx) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_stream_destroyed(nativePtr, this, call_id, pjmedia_stream.getCPtr(strm), strm, stream_idx);
  else pjsuaJNI.PjsuaCallback_on_stream_destroyedSwigExplicitPjsuaCallback(nativePtr, this, call_id, pjmedia_stream.getCPtr(strm), strm, stream_idx);
}

  /**
   * Both ints are passed through unchanged.
   */
  public void on_dtmf_digit(int call_id, int digit) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_dtmf_digit(nativePtr, this, call_id, digit);
  else pjsuaJNI.PjsuaCallback_on_dtmf_digitSwigExplicitPjsuaCallback(nativePtr, this, call_id, digit);
}

  /**
   * The code array is handed to native code as the same array object; no copy is made here.
   */
  public void on_call_transfer_request(int call_id, String dst, int[] code) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_call_transfer_request(nativePtr, this, call_id, dst, code);
  else pjsuaJNI.PjsuaCallback_on_call_transfer_requestSwigExplicitPjsuaCallback(nativePtr, this, call_id, dst, code);
}

  /**
   * Extends on_call_transfer_request with opt; dst and code are forwarded exactly as there.
   */
  public void on_call_transfer_request2(int call_id, String dst, int[] code, pjsua_call_setting opt) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_call_transfer_request2(nativePtr, this, call_id, dst, code, pjsua_call_setting.getCPtr(opt), opt);
  else pjsuaJNI.PjsuaCallback_on_call_transfer_request2SwigExplicitPjsuaCallback(nativePtr, this, call_id, dst, code, pjsua_call_setting.getCPtr(opt), opt);
}

  /**
   * arg3 and the p_cont array are passed through without conversion.
   */
  public void on_call_transfer_status(int call_id, int st_code, String st_text, boolean arg3, int[] p_cont) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_call_transfer_status(nativePtr, this, call_id, st_code, st_text, arg3, p_cont);
  else pjsuaJNI.PjsuaCallback_on_call_transfer_statusSwigExplicitPjsuaCallback(nativePtr, this, call_id, st_code, st_text, arg3, p_cont);
}

  /**
   * st_code is forwarded as the same int array, and st_text as the same String.
   */
  public void on_call_replace_request(int call_id, pjsip_rx_data rdata, int[] st_code, String st_text) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_call_replace_request(nativePtr, this, call_id, pjsip_rx_data.getCPtr(rdata), rdata, st_code, st_text);
  else pjsuaJNI.PjsuaCallback_on_call_replace_requestSwigExplicitPjsuaCallback(nativePtr, this, call_id, pjsip_rx_data.getCPtr(rdata), rdata, st_code, st_text);
}

  /**
   * Same as on_call_replace_request plus opt, converted through pjsua_call_setting.getCPtr.
   */
  public void on_call_replace_request2(int call_id, pjsip_rx_data rdata, int[] st_code, String st_text, pjsua_call_setting opt) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_call_replace_request2(nativePtr, this, call_id, pjsip_rx_data.getCPtr(rdata), rdata, st_code, st_text, pjsua_call_setting.getCPtr(opt), opt);
  else pjsuaJNI.PjsuaCallback_on_call_replace_request2SwigExplicitPjsuaCallback(nativePtr, this, call_id, pjsip_rx_data.getCPtr(rdata), rdata, st_code, st_text, pjsua_call_setting.getCPtr(opt), opt);
}

  /**
   * Two ids only; no conversion.
   */
  public void on_call_replaced(int old_call_id, int new_call_id) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_call_replaced(nativePtr, this, old_call_id, new_call_id);
  else pjsuaJNI.PjsuaCallback_on_call_replacedSwigExplicitPjsuaCallback(nativePtr, this, old_call_id, new_call_id);
}

  /**
   * reserved is forwarded as a long without interpretation here; code is forwarded as the same
   * array.
   */
  public void on_call_rx_offer(int call_id, pjmedia_sdp_session offer, long reserved, int[] code, pjsua_call_setting opt) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_call_rx_offer(nativePtr, this, call_id, pjmedia_sdp_session.getCPtr(offer), offer, reserved, code, pjsua_call_setting.getCPtr(opt), opt);
  else pjsuaJNI.PjsuaCallback_on_call_rx_offerSwigExplicitPjsuaCallback(nativePtr, this, call_id, pjmedia_sdp_session.getCPtr(offer), offer, reserved, code, pjsua_call_setting.getCPtr(opt), opt);
}

  /**
   * renew is passed as a Java boolean.
   */
  public void on_reg_started(int acc_id, boolean renew) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_reg_started(nativePtr, this, acc_id, renew);
  else pjsuaJNI.PjsuaCallback_on_reg_startedSwigExplicitPjsuaCallback(nativePtr, this, acc_id, renew);
}

  /**
   * Only the account id is forwarded.
   */
  public void on_reg_state(int acc_id) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_reg_state(nativePtr, this, acc_id);
  else pjsuaJNI.PjsuaCallback_on_reg_stateSwigExplicitPjsuaCallback(nativePtr, this, acc_id);
}

  /**
   * Extends on_reg_state with info as an address plus object pair.
   */
  public void on_reg_state2(int acc_id, pjsua_reg_info info) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_reg_state2(nativePtr, this, acc_id, pjsua_reg_info.getCPtr(info), info);
  else pjsuaJNI.PjsuaCallback_on_reg_state2SwigExplicitPjsuaCallback(nativePtr, this, acc_id, pjsua_reg_info.getCPtr(info), info);
}

  /**
   * Eight parameters become twelve JNI arguments because srv_pres, rdata and msg_data each expand
   * to address plus object; strings and the array pass unchanged.
   */
  public void on_incoming_subscribe(int acc_id, pjsua_srv_pres srv_pres, int buddy_id, String from, pjsip_rx_data rdata, int[] code, String reason, pjsua_msg_data msg_data) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_incoming_subscribe(nativePtr, this, acc_id, pjsua_srv_pres.getCPtr(srv_pres), srv_pres, buddy_id, from, pjsip_rx_data.getCPtr(rdata), rdata, code, reason, pjsua_msg_data.getCPtr(msg_data), msg_data);
  else pjsuaJNI.PjsuaCallback_on_incoming_subscribeSwigExplicitPjsuaCallback(nativePtr, this, acc_id, pjsua_srv_pres.getCPtr(srv_pres), srv_pres, buddy_id, from, pjsip_rx_data.getCPtr(rdata), rdata, code, reason, pjsua_msg_data.getCPtr(msg_data), msg_data);
}

  /**
   * state is converted with swigValue, so a null state throws NullPointerException before any
   * native call, unlike null wrapper arguments, which become address 0.
   */
  public void on_srv_subscribe_state(int acc_id, pjsua_srv_pres srv_pres, String remote_uri, pjsip_evsub_state state, pjsip_event event) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_srv_subscribe_state(nativePtr, this, acc_id, pjsua_srv_pres.getCPtr(srv_pres), srv_pres, remote_uri, state.swigValue(), pjsip_event.getCPtr(event), event);
  else pjsuaJNI.PjsuaCallback_on_srv_subscribe_stateSwigExplicitPjsuaCallback(nativePtr, this, acc_id, pjsua_srv_pres.getCPtr(srv_pres), srv_pres, remote_uri, state.swigValue(), pjsip_event.getCPtr(event), event);
}

  /**
   * Only the buddy id crosses.
   */
  public void on_buddy_state(int buddy_id) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_buddy_state(nativePtr, this, buddy_id);
  else pjsuaJNI.PjsuaCallback_on_buddy_stateSwigExplicitPjsuaCallback(nativePtr, this, buddy_id);
}

  /**
   * sub and event are each passed as address plus object.
   */
  public void on_buddy_evsub_state(int buddy_id, pjsip_evsub sub, pjsip_event event) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_buddy_evsub_state(nativePtr, this, buddy_id, pjsip_evsub.getCPtr(sub), sub, pjsip_event.getCPtr(event), event);
  else pjsuaJNI.PjsuaCallback_on_buddy_evsub_stateSwigExplicitPjsuaCallback(nativePtr, this, buddy_id, pjsip_evsub.getCPtr(sub), sub, pjsip_event.getCPtr(event), event);
}

  /**
   * All five strings go through unchanged, with no null check here.
   */
  public void on_pager(int call_id, String from, String to, String contact, String mime_type, String body) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_pager(nativePtr, this, call_id, from, to, contact, mime_type, body);
  else pjsuaJNI.PjsuaCallback_on_pagerSwigExplicitPjsuaCallback(nativePtr, this, call_id, from, to, contact, mime_type, body);
}

  /**
   * Adds rdata and acc_id to the on_pager arguments.
   */
  public void on_pager2(int call_id, String from, String to, String contact, String mime_type, String body, pjsip_rx_data rdata, int acc_id) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_pager2(nativePtr, this, call_id, from, to, contact, mime_type, body, pjsip_rx_data.getCPtr(rdata), rdata, acc_id);
  else pjsuaJNI.PjsuaCallback_on_pager2SwigExplicitPjsuaCallback(nativePtr, this, call_id, from, to, contact, mime_type, body, pjsip_rx_data.getCPtr(rdata), rdata, acc_id);
}

  /**
   * status becomes its int value through swigValue, so it must not be null.
   */
  public void on_pager_status(int call_id, String to, String body, long user_data, pjsip_status_code status, String reason) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_pager_status(nativePtr, this, call_id, to, body, user_data, status.swigValue(), reason);
  else pjsuaJNI.PjsuaCallback_on_pager_statusSwigExplicitPjsuaCallback(nativePtr, this, call_id, to, body, user_data, status.swigValue(), reason);
}

  /**
   * Same enum rule as on_pager_status; tdata and rdata become address plus object pairs.
   */
  public void on_pager_status2(int call_id, String to, String body, long user_data, pjsip_status_code status, String reason, pjsip_tx_data tdata, pjsip_rx_data rdata, int acc_id) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_pager_status2(nativePtr, this, call_id, to, body, user_data, status.swigValue(), reason, pjsip_tx_data.getCPtr(tdata), tdata, pjsip_rx_data.getCPtr(rdata), rdata, acc_id);
  else pjsuaJNI.PjsuaCallback_on_pager_status2SwigExplicitPjsuaCallback(nativePtr, this, call_id, to, body, user_data, status.swigValue(), reason, pjsip_tx_data.getCPtr(tdata), tdata, pjsip_rx_data.getCPtr(rdata), rdata, acc_id);
}

  /**
   * is_typing passes as a Java boolean.
   */
  public void on_typing(int call_id, String from, String to, String contact, boolean is_typing) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_typing(nativePtr, this, call_id, from, to, contact, is_typing);
  else pjsuaJNI.PjsuaCallback_on_typingSwigExplicitPjsuaCallback(nativePtr, this, call_id, from, to, contact, is_typing);
}

  /**
   * Adds rdata and acc_id to the on_typing arguments.
   */
  public void on_typing2(int call_id, String from, String to, String contact, boolean is_typing, pjsip_rx_data rdata, int acc_id) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_typing2(nativePtr, this, call_id, from, to, contact, is_typing, pjsip_rx_data.getCPtr(rdata), rdata, acc_id);
  else pjsuaJNI.PjsuaCallback_on_typing2SwigExplicitPjsuaCallback(nativePtr, this, call_id, from, to, contact, is_typing, pjsip_rx_data.getCPtr(rdata), rdata, acc_id);
}

  /**
   * A null res becomes address 0 through getCPtr.
   */
  public void on_nat_detect(pj_stun_nat_detect_result res) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_nat_detect(nativePtr, this, pj_stun_nat_detect_result.getCPtr(res), res);
  else pjsuaJNI.PjsuaCallback_on_nat_detectSwigExplicitPjsuaCallback(nativePtr, this, pj_stun_nat_detect_result.getCPtr(res), res);
}

  /**
   * Unlike most callbacks this returns a value: the int from whichever JNI entry is chosen is
   * mapped back to a pjsip_redirect_op with swigToEnum.
   */
  public pjsip_redirect_op on_call_redirected(int call_id, pjsip_uri target, pjsip_event e) {
  return pjsip_redirect_op.swigToEnum((getClass() == PjsuaCallback.class) ? pjsuaJNI.PjsuaCallback_on_call_redirected(nativePtr, this, call_id, pjsip_uri.getCPtr(target), target, pjsip_event.getCPtr(e), e) : pjsuaJNI.PjsuaCallback_on_call_redirectedSwigExplicitPjsuaCallback(nativePtr, this, call_id, pjsip_uri.getCPtr(target), target, pjsip_event.getCPtr(e), e));
}

  /**
   * evsub is passed as address plus object.
   */
  public void on_mwi_state(int acc_id, pjsip_evsub evsub) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_mwi_state(nativePtr, this, acc_id, pjsip_evsub.getCPtr(evsub), evsub);
  else pjsuaJNI.PjsuaCallback_on_mwi_stateSwigExplicitPjsuaCallback(nativePtr, this, acc_id, pjsip_evsub.getCPtr(evsub), evsub);
}

  /**
   * mwi_info is passed as address plus object.
   */
  public void on_mwi_info(int acc_id, pjsua_mwi_info mwi_info) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_mwi_info(nativePtr, this, acc_id, pjsua_mwi_info.getCPtr(mwi_info), mwi_info);
  else pjsuaJNI.PjsuaCallback_on_mwi_infoSwigExplicitPjsuaCallback(nativePtr, this, acc_id, pjsua_mwi_info.getCPtr(mwi_info), mwi_info);
}

  /**
   * state goes through swigValue and must not be null; tp and info become address plus object
   * pairs.
   */
  public void on_transport_state(pjsip_transport tp, pjsip_transport_state state, pjsip_transport_state_info info) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_transport_state(nativePtr, this, pjsip_transport.getCPtr(tp), tp, state.swigValue(), pjsip_transport_state_info.getCPtr(info), info);
  else pjsuaJNI.PjsuaCallback_on_transport_stateSwigExplicitPjsuaCallback(nativePtr, this, pjsip_transport.getCPtr(tp), tp, state.swigValue(), pjsip_transport_state_info.getCPtr(info), info);
}

  /**
   * Returns the int from the chosen JNI entry unchanged.
   */
  public int on_call_media_transport_state(int call_id, pjsua_med_tp_state_info info) {
    return (getClass() == PjsuaCallback.class) ? pjsuaJNI.PjsuaCallback_on_call_media_transport_state(nativePtr, this, call_id, pjsua_med_tp_state_info.getCPtr(info), info) : pjsuaJNI.PjsuaCallback_on_call_media_transport_stateSwigExplicitPjsuaCallback(nativePtr, this, call_id, pjsua_med_tp_state_info.getCPtr(info), info);
  }

  /**
   * op goes through swigValue and must not be null; param is a long forwarded as is.
   */
  public void on_ice_transport_error(int index, pj_ice_strans_op op, int status, long param) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_ice_transport_error(nativePtr, this, index, op.swigValue(), status, param);
  else pjsuaJNI.PjsuaCallback_on_ice_transport_errorSwigExplicitPjsuaCallback(nativePtr, this, index, op.swigValue(), status, param);
}

  /**
   * Returns the int from the chosen JNI entry unchanged.
   */
  public int on_snd_dev_operation(int operation) {
    return (getClass() == PjsuaCallback.class) ? pjsuaJNI.PjsuaCallback_on_snd_dev_operation(nativePtr, this, operation) : pjsuaJNI.PjsuaCallback_on_snd_dev_operationSwigExplicitPjsuaCallback(nativePtr, this, operation);
  }

  /**
   * med_idx is a long forwarded as is; event becomes an address plus object pair.
   */
  public void on_call_media_event(int call_id, long med_idx, pjmedia_event event) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_call_media_event(nativePtr, this, call_id, med_idx, pjmedia_event.getCPtr(event), event);
  else pjsuaJNI.PjsuaCallback_on_call_media_eventSwigExplicitPjsuaCallback(nativePtr, this, call_id, med_idx, pjmedia_event.getCPtr(event), event);
}

  /**
   * The chosen JNI entry returns a native address rather than a wrapper.
   */
  public pjmedia_transport on_create_media_transport(int call_id, long media_idx, pjmedia_transport base_tp, long flags) {
    long cPtr = (getClass() == PjsuaCallback.class) ? pjsuaJNI.PjsuaCallback_on_create_media_transport(nativePtr, this, call_id, media_idx, pjmedia_transport.getCPtr(base_tp), base_tp, flags) : pjsuaJNI.PjsuaCallback_on_create_media_transportSwigExplicitPjsuaCallback(nativePtr, this, call_id, media_idx, pjmedia_transport.getCPtr(base_tp), base_tp, flags);
    // Address 0 becomes null; otherwise a new non-owning wrapper is built, so deleting or
    // collecting it never frees the native transport.
    return (cPtr == 0) ? null : new pjmedia_transport(cPtr, false);
  }

  /**
   * acc_id is forwarded as the same int array object.
   */
  public void on_acc_find_for_incoming(pjsip_rx_data rdata, int[] acc_id) {
  if (getClass() == PjsuaCallback.class) pjsuaJNI.PjsuaCallback_on_acc_find_for_incoming(nativePtr, this, pjsip_rx_data.getCPtr(rdata), rdata, acc_id);
  else pjsuaJNI.PjsuaCallback_on_acc_find_for_incomingSwigExplicitPjsuaCallback(nativePtr, this, pjsip_rx_data.getCPtr(rdata), rdata, acc_id);
}

  /**
   * Creates an owned native object, then links it to this instance.
   */
  public PjsuaCallback() {
    this(pjsuaJNI.new_PjsuaCallback(), true);
    // Must follow this(...), which sets nativePtr and swigCMemOwn (true) that are passed here;
    // once connected, native invocations of the callbacks can reach this instance's overrides.
    pjsuaJNI.PjsuaCallback_director_connect(this, nativePtr, swigCMemOwn, true);
  }

}
