package com.norvoza.ui;

public interface IShowCallSummary {
    void setShowCallSummary(Boolean show);
    void setCallSummaryData(String callSummaryData);
    boolean needToShowCallSummary();
    boolean needToShowSupportMessage();
    void setShowSupportMessage(String supportMessage);
}
