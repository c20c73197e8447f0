/*
 * Keeps one shared AuthNet instance holding the Authorize.Net environment and the resource ids of
 * the merchant credentials screen, and builds Intents that pass those values to the login, logout,
 * mobile merchant auth and ARB subscription activities. The six-argument getInstance must run
 * first, because the no-argument getInstance only returns what that call stored and gives null
 * before it. Every builder puts the environment under the "authnet_environment" extra. The
 * credentials builders also add the five layout and view ids. The ARB builder picks the target
 * activity from the transaction type and attaches the optional ref id, subscription and
 * subscription id. The account permissions and merchant contact are written only through the
 * protected setters, so they stay null until code in this package or a subclass fills them.
 */
package com.renmetra.trainingvideo;

import android.app.Activity;
import android.content.Intent;

import com.renmetra.trainingvideo.android.arb.CancelSubscriptionActivity;
import com.renmetra.trainingvideo.android.arb.CreateSubscriptionActivity;
import com.renmetra.trainingvideo.android.arb.GetSubscriptionStatusActivity;
import com.renmetra.trainingvideo.android.arb.UpdateSubscriptionActivity;
import com.renmetra.trainingvideo.android.security.LoginBaseActivity;
import com.renmetra.trainingvideo.android.security.LogoutBaseActivity;
import com.renmetra.trainingvideo.android.security.MobileMerchantAuthActivity;

import java.util.ArrayList;

import net.authorize.Environment;
import net.authorize.arb.TransactionType;
import net.authorize.cim.ValidationModeType;
import net.authorize.data.PermissionType;
import net.authorize.data.arb.Subscription;
import net.authorize.data.cim.CustomerProfile;
import net.authorize.data.cim.PaymentProfile;
import net.authorize.data.mobile.MerchantContact;
import net.authorize.data.reporting.ReportingDetails;
import net.authorize.xml.Result;

/**
 * <p>
 * Singleton class used to interact with Authorize.Net API. Before using the
 * <b>AuthNet</b> class one has to:
 * <ol>
 * <li> Get an instance of <b>AuthNet</b> class for the moment -- to set the
 * environment info</li>
 * <li> Compile a layout which should contain Merchant Credential username and
 * password</li>
 * <li> Create an intent using the following method:
 * <ul>
 * <li> {@link #createMobileMerchantAuthIntent(Activity)} or,
 * <li> {@link #createLoginAuthNetIntent(Activity)} or,
 * <li> {@link #createLogoutAuthNetIntent(Activity)}</li>
 * </ul>
 * <li> Start intent using {@link Activity#startActivity(Intent)} method or
 * {@link Activity#startActivityForResult(Intent, int)}</li>
 * </ol>
 * </p>
 * 
 */
public class AuthNet {

    /**
     * Defines the reference to the singleton instance of <b>AuthNet</b> class.
     */
    private static AuthNet authNet;
    /**
     * Defines in which framework the application runs.
     */
    private Environment environment;
    /**
     * Defines the current logged in merchant account information.
     */
    private MerchantContact merchantContactInfo;
    /**
     * Defines the current logged in merchant account permissions.
     */
    private ArrayList<PermissionType> accountPermissions;
    
    /**
     * Defines the layout id for Merchant Credentials screen.
     */
    private int merchantCredentialsLayoutId = -1;

    /**
     * Defines the id for the Merchant Credentials Login edit box.
     */
    private int merchantCredentialsLoginEditId = -1;

    /**
     * Defines the id for the Merchant Credentials Password edit box.
     */
    private int merchantCredentialsPasswordEditId = -1;

    /**
     * Defines the id for the Merchant Credentials Cancel button.
     */
    private int merchantCredentialsCancelButtonId = -1;

    /**
     * Defines the id for the Merchant Credentials Validate button.
     */
    private int merchantCredentialsValidateButtonId = -1;

    /**
     * Private constructor that is used only by the
     * {@link #getInstance(Environment, int, int, int, int, int)}.
     * 
     * @param environment
     *            Defines in which framework the application runs.
     */
    private AuthNet(Environment environment) {
        // Only the environment is set here; the five resource ids keep their -1 defaults until the
        // six-argument getInstance overwrites them right after construction.
        super();
        // This environment is the one value that every Intent builder below copies into its
        // extras, whatever the target activity.
        this.environment = environment;
    }

    /**
     * <p>
     * The objective is to get the singleton instance of the <b>AuthNet</b>
     * class.
     * </p>
     * 
     * @param environment
     *            Defines in which framework the application runs.
     * @param mobileLoginDialogId
     *            Defines the layout id for Merchant Credentials screen.
     * @param mobileLoginEditId
     *            Defines the id for the Merchant Credentials Login edit box.
     * @param mobileLoginPasswordEditId
     *            Defines the id for the Merchant Credentials Password edit box.
     * @param mobileLoginCancelButtonId
     *            Defines the id for the Merchant Credentials Cancel button.
     * @param mobileLoginValidateButtonId
     *            Defines the id for the Merchant Credentials Validate button.
     * @return the singleton instance of the <b>AuthNet</b> class.
     */
    public static synchronized AuthNet getInstance(
            Environment environment,
            int mobileLoginDialogId, 
            int mobileLoginEditId, 
            int mobileLoginPasswordEditId,
            int mobileLoginCancelButtonId, 
            int mobileLoginValidateButtonId) {
        // Every call builds a fresh instance and replaces the stored one, so permissions and
        // merchant contact set on an earlier instance are not carried over, and holders of the old
        // reference keep their separate object.
        AuthNet.authNet = new AuthNet(environment);
        // The ids are taken from the caller without checks and copied unchanged into every
        // credentials Intent by createBaseCredentialsIntent.
        AuthNet.authNet.merchantCredentialsLayoutId = mobileLoginDialogId;
        AuthNet.authNet.merchantCredentialsLoginEditId = mobileLoginEditId;
        AuthNet.authNet.merchantCredentialsPasswordEditId = mobileLoginPasswordEditId;
        AuthNet.authNet.merchantCredentialsCancelButtonId = mobileLoginCancelButtonId;
        AuthNet.authNet.merchantCredentialsValidateButtonId = mobileLoginValidateButtonId;
        // The returned object is also what the no-argument getInstance hands out from now on,
        // until the next six-argument call replaces it.
        return AuthNet.authNet;
    }

    /**
     * <p>
     * The objective is to get the singleton instance of the <b>AuthNet</b>
     * class without the need to pass the other parameters
     * ({@link #getInstance(Environment, int, int, int, int, int)}).
     * </p>
     * <p>
     * This method returns an object, only if the
     * {@link #getInstance(Environment, int, int, int, int, int)} was called in
     * advance.
     * </p>
     * 
     * @return the singleton instance of the <b>AuthNet</b> class.
     */
    public static AuthNet getInstance() {
        // Creates nothing; it returns null until the six-argument getInstance has run at least
        // once.
        return AuthNet.authNet;
    }

    /**
     * <p>
     * The objective is to set the Merchant Credentials layout id.
     * </p>
     * 
     * @param mobileCredentialsDialogId
     *            Defines the layout id for Merchant Credentials screen.
     */
    public void setMerchantCredentialsLayoutId(int mobileCredentialsDialogId) {
        // Only the layout id can be changed after creation; the four view ids stay as given to
        // getInstance. The new value shows up in Intents built afterwards, not in ones already
        // built, because putExtra stores the int at call time.
        this.merchantCredentialsLayoutId = mobileCredentialsDialogId;
    }

    /**
     * <p>
     * The objective is to check if the last runned transaction was executed
     * with success and if that transaction was the one you expected.
     * </p>
     * 
     * @param vResult
     *            the last transaction result you want to check.
     * @param vTransactionType
     *            the transaction type you expect was executed, or <b>null</b>
     *            to only check that the transaction was executed successfully.
     * @return <b>true</b> or <b>false</b> depending if the last runned
     *         transaction was executed with success or not.
     */
    public boolean isLastTransactionOk(Result<?> vResult, Enum<?> vTransactionType) {
        // Starts false, so a null result yields false without any method being called on it.
        boolean validTransaction = false;
        // All three conditions must hold: a non-null result, isOk and isApproved. &&
        // short-circuits, so isOk and isApproved are never called on null, and isApproved is not
        // consulted when isOk fails.
        if (vResult != null && vResult.isOk() && vResult.isApproved()) {
            validTransaction = true;
        }
        // The type comparison runs only for a result already judged valid. A null expected type
        // skips it, which is how the one-argument overload checks success alone.
        if (validTransaction && vTransactionType != null) {
            // Compares the expected enum with the type the request carried. For example, an
            // approved GET_SUBSCRIPTION_STATUS result checked against CREATE_SUBSCRIPTION turns
            // true into false.
            validTransaction &= vTransactionType.equals(vResult.getRequestTransactionType());
        }
        return validTransaction;
    }

    /**
     * <p>
     * The objective is to check if the last runned transaction was executed
     * with success.
     * </p>
     * <p>
     * "Calling this method is the same as calling {@link #isLastTransactionOk(Result, Enum)}
     * method with the parameter vTransactionType set to <b>null</b>."
     * </p>
     * 
     * @param vResult
     *            the last transaction result you want to check.
     * @return <b>true</b> or <b>false</b> depending if the last runned
     *         transaction was executed with success or not.
     * @see #isLastTransactionOk(Result, Enum)
     */
    public boolean isLastTransactionOk(Result<?> vResult) {
        return isLastTransactionOk(vResult, null);
    }

    /**
     * <p>
     * The objective is to create an {@link Intent} for the Reporting
     * functionality available using Authorize.Net APIs.
     * </p>
     * 
     * @param vRootActivity
     *            the caller activity for the call.
     * @param vTransactionType
     *            the Reporting transaction; currently ignored.
     * @param vReportingDetails
     *            the details used for filtering the results; currently
     *            ignored.
     * @return an <b><i>Intent</i></b> without a target activity class that
     *         only carries the environment.
     */
    private Intent createReportingAuthNetIntent(
            Activity vRootActivity,
            net.authorize.reporting.TransactionType vTransactionType, 
            ReportingDetails vReportingDetails) {
        // The root activity is not read either, so all five public reporting builders return
        // Intents with equal contents that differ only in identity.
        Intent localIntent = new Intent();
        localIntent.putExtra("authnet_environment", this.environment);
        return localIntent;
    }

    /**
     * <p>
     * The objective is to create an {@link Intent} that can be used to
     * interregate the list of settled batches functionality available using
     * Authorize.Net APIs.
     * </p>
     * <p>
     * "This method is the same as calling {@link #createReportingAuthNetIntent(Activity, net.authorize.reporting.TransactionType, ReportingDetails)}
     * method with the parameter vTransactionType set to <b><i>GET_SETTLED_BATCH_LIST</i></b>."
     * </p>
     * 
     * @param rootActivity
     *            the caller activity for the call.
     * @param reportingDetails
     *            the details used for filtering the results you want to get
     * @return the created <b><i>Intent</i></b>.
     * @see #createReportingAuthNetIntent(Activity, net.authorize.reporting.TransactionType,
     *      ReportingDetails)
     */
    public Intent createReportingSettledBatchListIntent(Activity rootActivity,
            ReportingDetails reportingDetails) {
        // The type chosen here has no effect on the returned Intent, which matches the one from
        // every other reporting builder.
        return createReportingAuthNetIntent(rootActivity,
                net.authorize.reporting.TransactionType.GET_SETTLED_BATCH_LIST,
                reportingDetails);
    }

    /**
     * <p>
     * The objective is to create an {@link Intent} that can be used to
     * interregate the batch statistics functionality available using
     * Authorize.Net APIs.
     * </p>
     * <p>
     * "This method is the same as calling {@link #createReportingAuthNetIntent(Activity, net.authorize.reporting.TransactionType, ReportingDetails)}
     * method with the parameter vTransactionType set to <b><i>GET_BATCH_STATISTICS</i></b>."
     * </p>
     * 
     * @param rootActivity
     *            the caller activity for the call.
     * @param reportingDetails
     *            the details used for filtering the results you want to get
     * @return the created <b><i>Intent</i></b>.
     * @see #createReportingAuthNetIntent(Activity, net.authorize.reporting.TransactionType,
     *      ReportingDetails)
     */
    public Intent createReportingBatchStatisticsIntent(Activity rootActivity,
            ReportingDetails reportingDetails) {
        return createReportingAuthNetIntent(rootActivity,
                net.authorize.reporting.TransactionType.GET_BATCH_STATISTICS,
                reportingDetails);
    }

    /**
     * <p>
     * The objective is to create an {@link Intent} that can be used to
     * interregate the transaction list functionality available using
     * Authorize.Net APIs.
     * </p>
     * <p>
     * "This method is the same as calling {@link #createReportingAuthNetIntent(Activity, net.authorize.reporting.TransactionType, ReportingDetails)}
     * method with the parameter vTransactionType set to <b><i>GET_TRANSACTION_LIST</i></b>."
     * </p>
     * 
     * @param rootActivity
     *            the caller activity for the call.
     * @param reportingDetails
     *            the details used for filtering the results you want to get.
     * @return the created <b><i>Intent</i></b>.
     * @see #createReportingAuthNetIntent(Activity, net.authorize.reporting.TransactionType,
     *      ReportingDetails)
     */
    public Intent createReportingTransactionListIntent(Activity rootActivity,
            ReportingDetails reportingDetails) {
        return createReportingAuthNetIntent(rootActivity,
                net.authorize.reporting.TransactionType.GET_TRANSACTION_LIST,
                reportingDetails);
    }

    /**
     * <p>
     * The objective is to create an {@link Intent} that can be used to
     * interregate the unsettled transaction list functionality available using
     * Authorize.Net APIs.
     * </p>
     * <p>
     * "This method is the same as calling {@link #createReportingAuthNetIntent(Activity, net.authorize.reporting.TransactionType, ReportingDetails)}
     * method with the parameter vTransactionType set to <b><i>GET_UNSETTLED_TRANSACTION_LIST</i></b>."
     * </p>
     * 
     * @param rootActivity
     *            the caller activity for the call.
     * @param reportingDetails
     *            the details used for filtering the results you want to get.
     * @return the created <b><i>Intent</i></b>.
     * @see #createReportingAuthNetIntent(Activity, net.authorize.reporting.TransactionType,
     *      ReportingDetails)
     */
    public Intent createReportingUnsettledTransactionListIntent(
            Activity rootActivity, ReportingDetails reportingDetails) {
        return createReportingAuthNetIntent(rootActivity,
                net.authorize.reporting.TransactionType.GET_UNSETTLED_TRANSACTION_LIST,
                reportingDetails);
    }

    /**
     * <p>
     * The objective is to create an {@link Intent} that can be used to
     * interregate the transaction details functionality available using
     * Authorize.Net APIs.
     * </p>
     * <p>
     * "This method is the same as calling {@link #createReportingAuthNetIntent(Activity, net.authorize.reporting.TransactionType, ReportingDetails)}
     * method with the parameter vTransactionType set to <b><i>GET_TRANSACTION_DETAILS</i></b>."
     * </p>
     * 
     * @param rootActivity
     *            the caller activity for the call.
     * @param reportingDetails
     *            the details used for filtering the results you want to get.
     * @return the created <b><i>Intent</i></b>.
     * @see #createReportingAuthNetIntent(Activity, net.authorize.reporting.TransactionType,
     *      ReportingDetails)
     */
    public Intent createReportingTransactionDetailsIntent(Activity rootActivity,
            ReportingDetails reportingDetails) {
        return createReportingAuthNetIntent(rootActivity,
                net.authorize.reporting.TransactionType.GET_TRANSACTION_DETAILS,
                reportingDetails);
    }

    /**
     * <p>
     * Intended to create an {@link Intent} for the Create Customer Profile
     * request using Authorize.Net APIs.
     * </p>
     * 
     * @param rootActivity
     *            the caller activity for the call.
     * @param refId
     *            A customer-defined ID.
     * @param profile
     *            Defines the customer profile information.
     * @param paymentProfile
     *            Defines the customer payment profile information.
     * @param validationMode
     *            Designates the validation mode of the transaction.
     * @return always <b><i>NULL</i></b>.
     */
    public Intent createCIMCreateCustomerProfileIntent(Activity rootActivity,
            String refId,
            CustomerProfile profile, 
            PaymentProfile paymentProfile, 
            ValidationModeType validationMode) {
        // None of the arguments are read, so callers receive null whatever they pass.
        return null;
    }

    /**
     * <p>
     * The objective is to create an {@link Intent} that can be used to execute
     * an ARB subscription request using Authorize.Net APIs.
     * </p>
     * 
     * @param rootActivity
     *            the caller activity for the call.
     * @param vTransactionType
     *            Defines the type of transaction you want to execute. Any of
     *            the following are supported:
     *            <ul>
     *            <li>CREATE_SUBSCRIPTION</li>
     *            <li>UPDATE_SUBSCRIPTION</li>
     *            <li>CANCEL_SUBSCRIPTION</li>
     *            <li>GET_SUBSCRIPTION_STATUS</li>
     *            </ul>
     * @param vRefId
     *            A customer-defined ID. Useful when you want to update/cancel a
     *            subscription that was already created in the past.
     * @param vSubscription
     *            Defines the subscription information.
     * @param vSubscriptionId
     *            The subscription ID (used for getting the status or
     *            cancelling a subscription)
     * @return an <b><i>Intent</i></b> object that can be started.
     */
    private Intent createARBAuthNetIntent(Activity rootActivity,
            TransactionType vTransactionType, String vRefId,
            Subscription vSubscription, String vSubscriptionId) {
        // Stays null for any type not matched below, since the default branch assigns nothing.
        Class<?> activityClazz = null;
        // Switching on a null type throws NullPointerException before any Intent is built; each of
        // the four public wrappers passes a fixed constant, so the type is never null on those
        // paths.
        switch (vTransactionType) {
            // Each supported type maps to exactly one activity, with one case per public wrapper:
            // create and update are called with a Subscription, status and cancel with a
            // subscription id.
            case CREATE_SUBSCRIPTION:
                activityClazz = CreateSubscriptionActivity.class;
                break;
            case UPDATE_SUBSCRIPTION:
                activityClazz = UpdateSubscriptionActivity.class;
                break;
            case CANCEL_SUBSCRIPTION:
                activityClazz = CancelSubscriptionActivity.class;
                break;
            case GET_SUBSCRIPTION_STATUS:
                activityClazz = GetSubscriptionStatusActivity.class;
                break;
            // Reached by any other TransactionType constant; activityClazz then reaches the Intent
            // constructor as null.
            default:
                break;
        }
        // Explicit Intent aimed at the chosen activity class; the environment is attached whatever
        // the type.
        Intent localIntent = new Intent(rootActivity, activityClazz);
        localIntent.putExtra("authnet_environment", this.environment);
        // A null argument is left out entirely rather than stored, so the extra is missing instead
        // of present with a null value.
        if (vRefId != null) {
            localIntent.putExtra("authnet_ref_id", vRefId);
        }
        if (vSubscription != null) {
            localIntent.putExtra("authnet_subscription", vSubscription);
        }
        // Create and update never pass an id, and status and cancel never pass a subscription, so
        // each Intent built through the wrappers carries at most one of the two.
        if (vSubscriptionId != null) {
            localIntent.putExtra("authnet_subscription_id", vSubscriptionId);
        }
        return localIntent;
    }

    /**
     * <p>
     * The objective is to create an {@link Intent} that can be used to
     * interregate the create subscription functionality available using
     * Authorize.Net APIs.
     * </p>
     * <p>
     * "This method is the same as calling {@link #createARBAuthNetIntent(Activity, TransactionType, String, Subscription, String)}
     * method with the parameter vTransactionType set to <b><i>CREATE_SUBSCRIPTION</i></b>."
     * </p>
     * 
     * @param rootActivity
     *            the caller activity for the call.
     * @param vRefId
     *            A customer-defined ID. Useful when you want to update/cancel a
     *            subscription that was already created in the past.
     * @param vSubscription
     *            Defines the subscription information.
     * @return an <b><i>Intent</i></b> object that can be started.
     * @see #createARBAuthNetIntent(Activity, TransactionType, String, Subscription, String)
     */
    public Intent createARBCreateSubscriptionIntent(Activity rootActivity,
            String vRefId, Subscription vSubscription) {
        // Null for the subscription id, so only the subscription and, when given, the ref id are
        // attached besides the environment.
        return createARBAuthNetIntent(rootActivity,
                TransactionType.CREATE_SUBSCRIPTION, vRefId, vSubscription, null);
    }

    /**
     * <p>
     * The objective is to create an {@link Intent} that can be used to
     * interregate the get subscription status functionality available using
     * Authorize.Net APIs.
     * </p>
     * <p>
     * "This method is the same as calling {@link #createARBAuthNetIntent(Activity, TransactionType, String, Subscription, String)}
     * method with the parameter vTransactionType set to <b><i>GET_SUBSCRIPTION_STATUS</i></b>."
     * </p>
     * 
     * @param rootActivity
     *            the caller activity for the call.
     * @param vRefId
     *            A customer-defined ID. Useful when you want to update/cancel a
     *            subscription that was already created in the past.
     * @param vSubscriptionId
     *            Defines the subscription ID.
     * @return an <b><i>Intent</i></b> object that can be started.
     * @see #createARBAuthNetIntent(Activity, TransactionType, String, Subscription, String)
     */
    public Intent createARBGetSubscriptionStatusIntent(Activity rootActivity,
            String vRefId, String vSubscriptionId) {
        // Null for the subscription, so the status activity receives only the id and the optional
        // ref id besides the environment.
        return createARBAuthNetIntent(rootActivity,
                TransactionType.GET_SUBSCRIPTION_STATUS, vRefId, null, vSubscriptionId);
    }

    /**
     * <p>
     * The objective is to create an {@link Intent} that can be used to
     * interregate the update subscription status functionality available using
     * Authorize.Net APIs.
     * </p>
     * <p>
     * "This method is the same as calling {@link #createARBAuthNetIntent(Activity, TransactionType, String, Subscription, String)}
     * method with the parameter vTransactionType set to <b><i>UPDATE_SUBSCRIPTION</i></b>."
     * </p>
     * 
     * @param rootActivity
     *            the caller activity for the call.
     * @param vRefId
     *            A customer-defined ID. Useful when you want to update/cancel a
     *            subscription that was already created in the past.
     * @param vSubscription
     *            Defines the subscription information.
     * @return an <b><i>Intent</i></b> object that can be started.
     * @see #createARBAuthNetIntent(Activity, TransactionType, String, Subscription, String)
     */
    public Intent createARBUpdateSubscriptionIntent(Activity rootActivity,
            String vRefId, Subscription vSubscription) {
        // Attaches the same extras as the create builder; only the target activity,
        // UpdateSubscriptionActivity, differs.
        return createARBAuthNetIntent(rootActivity,
                TransactionType.UPDATE_SUBSCRIPTION, vRefId, vSubscription, null);
    }

    /**
     * <p>
     * The objective is to create an {@link Intent} that can be used to
     * interregate the cancel subscription status functionality available using
     * Authorize.Net APIs.
     * </p>
     * <p>
     * "This method is the same as calling {@link #createARBAuthNetIntent(Activity, TransactionType, String, Subscription, String)}
     * method with the parameter vTransactionType set to <b><i>CANCEL_SUBSCRIPTION</i></b>."
     * </p>
     * 
     * @param rootActivity
     *            the caller activity for the call.
     * @param vRefId
     *            A customer-defined ID. Useful when you want to update/cancel a
     *            subscription that was already created in the past.
     * @param vSubscriptionId
     *            Defines the subscription ID.
     * @return an <b><i>Intent</i></b> object that can be started.
     * @see #createARBAuthNetIntent(Activity, TransactionType, String, Subscription, String)
     */
    public Intent createARBCancelSubscriptionStatusIntent(Activity rootActivity,
            String vRefId, String vSubscriptionId) {
        // Attaches the same extras as the status builder; only the target activity,
        // CancelSubscriptionActivity, differs.
        return createARBAuthNetIntent(rootActivity,
                TransactionType.CANCEL_SUBSCRIPTION, vRefId, null, vSubscriptionId);
    }

    /**
     * <p>
     * The objective is to create an {@link Intent} that can be used to execute
     * the Authorize.Net APIs available using Merchant Credentials information.
     * </p>
     * <p>
     * "This method is the same as calling {@link #createBaseCredentialsIntent(Activity, Class)}
     * method with the parameter vActivityClazz set to <b><i>MobileMerchantAuthActivity</i></b>."
     * </p>
     * 
     * @param rootActivity
     *            the caller activity for the call.
     * @return an <b><i>Intent</i></b> object that can be started.
     * @see #createBaseCredentialsIntent(Activity, Class)
     */
    public Intent createMobileMerchantAuthIntent(Activity rootActivity) {
        // Unlike the logout Intent, this one carries the environment plus all five credentials
        // ids.
        return createBaseCredentialsIntent(rootActivity, 
                MobileMerchantAuthActivity.class);
    }

    /**
     * <p>
     * The objective is to create an {@link Intent} that can be used to execute
     * the Authorize.Net APIs available using Merchant Credentials information.
     * </p>
     * <p>
     * "This method is the same as calling {@link #createBaseCredentialsIntent(Activity, Class)}
     * method with the parameter vActivityClazz set to <b><i>LoginBaseActivity</i></b>."
     * </p>
     * 
     * @param rootActivity
     *            the caller activity for the call.
     * @return an <b><i>Intent</i></b> object that can be started.
     * @see #createBaseCredentialsIntent(Activity, Class)
     */
    public Intent createLoginAuthNetIntent(Activity rootActivity) {
        // Same extras as the mobile merchant auth Intent; only the started class differs.
        return createBaseCredentialsIntent(rootActivity, LoginBaseActivity.class);
    }

    /**
     * <p>
     * The objective is to create an {@link Intent} that starts the
     * <b><i>LogoutBaseActivity</i></b> with the current environment.
     * </p>
     * 
     * @param vRootActivity
     *            the caller activity for the call.
     * @return an <b><i>Intent</i></b> object that can be started.
     */
    public Intent createLogoutAuthNetIntent(Activity vRootActivity) {
        // Carries only the environment; the five credentials ids are not attached here.
        Intent localIntent = new Intent(vRootActivity, LogoutBaseActivity.class);
        localIntent.putExtra("authnet_environment", this.environment);
        return localIntent;
    }

    /**
     * <p>
     * The objective is to create an {@link Intent} that can be used to execute
     * the Authorize.Net APIs available using Merchant Credentials information.
     * </p>
     * 
     * @param vRootActivity
     *            the caller activity for the call.
     * @param vActivityClazz
     *            the specific Merchant Credentials activity you want to
     *            start.
     * @return an <b><i>Intent</i></b> object that can be started.
     */
    private Intent createBaseCredentialsIntent(Activity vRootActivity, Class<?> vActivityClazz) {
        // The ids are always put as int extras, even while still -1, so a receiver reads -1 for
        // any id never supplied. Since getInstance sets all five, -1 appears only if a caller
        // passed it there or to setMerchantCredentialsLayoutId.
        Intent localIntent = new Intent(vRootActivity, vActivityClazz);
        localIntent.putExtra("authnet_environment", this.environment);
        localIntent.putExtra("authnet_merchant_credentials_layout_id",
                merchantCredentialsLayoutId);
        localIntent.putExtra("authnet_merchant_credentials_login_edit_id",
                merchantCredentialsLoginEditId);
        localIntent.putExtra("authnet_merchant_credentials_password_edit_id",
                merchantCredentialsPasswordEditId);
        localIntent.putExtra("authnet_merchant_credentials_cancel_button_id",
                merchantCredentialsCancelButtonId);
        localIntent.putExtra("authnet_merchant_credentials_validate_button_id",
                merchantCredentialsValidateButtonId);
        return localIntent;
    }

    /**
     * <p>
     * The objective is to get the current logged in user permissions.
     * </p>
     * 
     * @return an {@link ArrayList} with all authorized permissions.
     */
    public final ArrayList<PermissionType> getAccountPermissions() {
        // Returns the stored list itself rather than a copy, so changes the caller makes act on
        // this instance's state; the value is null until setAccountPermissions has run on the
        // current instance.
        return accountPermissions;
    }

    /**
     * <p>
     * The objective is to get the current logged in user account information.
     * </p>
     * 
     * @return an {@link MerchantContact} with all related information.
     */
    public final MerchantContact getMerchantContactInfo() {
        // Null until setMerchantContactInfo is called on the current instance; a later
        // six-argument getInstance replaces the instance, so this value is reset along with it.
        return merchantContactInfo;
    }

    /**
     * <p>
     * The objective is to set the current logged in user permissions.
     * </p>
     * 
     * @param vAccountPermissions
     *            an {@link ArrayList} with all authorized permissions.
     * @see #getAccountPermissions()
     */
    protected void setAccountPermissions(ArrayList<PermissionType> vAccountPermissions) {
        // Stores the caller's list by reference, so later edits to that list show through
        // getAccountPermissions; passing null clears the permissions.
        this.accountPermissions = vAccountPermissions;
    }

    /**
     * <p>
     * The objective is to set the current logged in user account information.
     * </p>
     * 
     * @param vMerchantContactInfo
     *            an {@link MerchantContact} with all related information.
     * @see #getMerchantContactInfo()
     */
    protected void setMerchantContactInfo(MerchantContact vMerchantContactInfo) {
        // Overwrites any earlier contact; passing null clears it, and getMerchantContactInfo then
        // returns null.
        this.merchantContactInfo = vMerchantContactInfo;
    }

}
