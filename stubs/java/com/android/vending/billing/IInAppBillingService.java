// Stand-in for the Play Store's in-app billing AIDL interface; MyGame only declares a field of it.
package com.android.vending.billing;

public interface IInAppBillingService {
}
