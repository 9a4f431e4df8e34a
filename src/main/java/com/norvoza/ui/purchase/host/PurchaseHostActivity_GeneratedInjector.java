package com.norvoza.ui.purchase.host;

// Injection accessor for PurchaseHostActivity
public interface PurchaseHostActivity_GeneratedInjector {
  /**
   * The cast in Hilt_PurchaseHostActivity fails unless the component implements this.
   */
  void injectPurchaseHostActivity(PurchaseHostActivity theActivity);
}
