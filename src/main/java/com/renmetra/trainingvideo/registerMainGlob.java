/*
 * Static holders for registration and plan details: registerAct fills the user fields and
 * choosePlanAct.saveLocalSubscription reads the plan fields.
 */
package com.renmetra.trainingvideo;

public class registerMainGlob {
	public static String vUserFirstName = "", vUserLastName = "", vEmail = "",
			vPassword = "";
	public static String iMembershipPlan = "", PlanPrice = "",
			PlanStartDate = "";
	public static String PlanEndDate = "", PaymentStatus = "",
			TransactionID = "", SubscriptionId = "";
	public static String Type = "", PhoneNumber = "";

	/**
	 * Clears every field except PhoneNumber back to empty strings.
	 */
	public static void resetRegstration() {
		registerMainGlob.vUserFirstName = "";
		registerMainGlob.vUserLastName = "";
		registerMainGlob.vEmail = "";
		registerMainGlob.vPassword = "";
		registerMainGlob.iMembershipPlan = "";
		registerMainGlob.PlanPrice = "";
		registerMainGlob.PlanStartDate = "";
		registerMainGlob.PlanEndDate = "";
		registerMainGlob.PaymentStatus = "";
		registerMainGlob.TransactionID = "";
		registerMainGlob.SubscriptionId = "";
		registerMainGlob.Type = "";
	}
}
