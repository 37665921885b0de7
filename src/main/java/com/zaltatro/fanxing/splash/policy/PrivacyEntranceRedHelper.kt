/*
 * Tracks which policy names still light a red-dot badge on the privacy entry and the user-rule
 * entry, and exposes each badge as LiveData. The pending names live in policyList, which is loaded
 * from SpHelper storage at init as a comma-separated string and written back by savePolicyList.
 * Each name is checked against two fixed type sets to decide the two badges. Callers add policies
 * and then save. The remove methods drop one category, refresh both badges and persist the result.
 */
package com.zaltatro.fanxing.splash.policy

import android.arch.lifecycle.MutableLiveData
import android.text.TextUtils

import com.zaltatro.fanxing.allinone.common.base.AppFacade
import com.zaltatro.fanxing.allinone.common.base.Logger
import com.zaltatro.fanxing.allinone.common.utils.SpHelper

object PrivacyEntranceRedHelper {

    /** The callers reach the helper as PrivacyEntranceRedHelper.instance. */
    @JvmField
    val instance: PrivacyEntranceRedHelper = this

    private var localPolicyKey: String = "LOCAL_POLICY_SET"

    private var privacyRedShownKey: String = "PRIVACY_CENTER_RED_HAS_SHOW"

    /**
     * Pending policy names in insertion order. Any name found in privacyPolicyTypes or
     * agreementPolicyTypes keeps the matching badge on.
     */
    private var policyList: ArrayList<String> = ArrayList()

    private val privacyRedLiveData: MutableLiveData<Boolean> = MutableLiveData()

    private val privacyPolicyTypes: HashSet<String> = HashSet()

    private val userRuleRedLiveData: MutableLiveData<Boolean> = MutableLiveData()

    private val agreementPolicyTypes: HashSet<String> = HashSet()

    fun getPrivacyRedLiveData(): MutableLiveData<Boolean> {
        return privacyRedLiveData
    }

    fun getUserRuleRedLiveData(): MutableLiveData<Boolean> {
        return userRuleRedLiveData
    }

    /**
     * Changes memory only; call savePolicyList to persist. Null names and names already in the
     * list are ignored.
     */
    fun addPolicy(policy: String?) {
        policy?.also {
            if (!policyList.contains(policy)) {
                policyList.add(policy)
            }
        }
    }

    fun savePolicyList() {
        // Joins the non-empty names with commas. For example, ["sdk", "", "live"] is stored as
        // "sdk,live", which the init block splits back into a list.
        val sb: StringBuilder = StringBuilder("")
        for (policy in policyList) {
            if (policy.isNotEmpty()) {
                if (sb.isNotEmpty()) {
                    sb.append(",")
                }
                sb.append(policy)
            }
        }
        Logger.debug("PrivacyEntranceRedHelper", "savePolicyList: $sb")
        SpHelper.put(AppFacade.getApplication(), localPolicyKey, sb.toString())
    }

    fun removePrivacyPolicies() {

        // The shown flag is stored first, so the refresh below decides the privacy badge from the
        // remaining list alone.
        SpHelper.put(AppFacade.getApplication(), privacyRedShownKey, true)

        // Removing through the iterator avoids ConcurrentModificationException, and empty names
        // are dropped as well. Because "agreement" is in both type sets, this also stops it from
        // lighting the user-rule badge.
        with(policyList.iterator()) {
            while (hasNext()) {
                val policy = next()
                if (TextUtils.isEmpty(policy) || privacyPolicyTypes.contains(policy)) {
                    remove()
                }
            }
        }
        refreshRedStates()
        savePolicyList()
    }

    fun removeAgreementPolicies() {

        // Same removal pass as for privacy policies, but it does not touch the shown flag, so the
        // privacy badge can stay on.
        with(policyList.iterator()) {
            while (hasNext()) {
                val policy = next()
                if (TextUtils.isEmpty(policy) || agreementPolicyTypes.contains(policy)) {
                    remove()
                }
            }
        }
        refreshRedStates()
        savePolicyList()
    }

    /**
     * Both badges are recomputed by assigning LiveData.value, which must happen on the main
     * thread.
     */
    fun refreshRedStates() {
        refreshPrivacyRed()
        refreshUserRuleRed()
    }

    fun refreshPrivacyRed() {
        val privacyRedShown: Any? = SpHelper.get(
            AppFacade.getApplication(),
            privacyRedShownKey,
            false
        )
        // Until the flag is stored as true, the privacy badge stays on regardless of the list. A
        // stored value that is not a Boolean falls through to the list check.
        if (privacyRedShown is Boolean && !privacyRedShown) {
            privacyRedLiveData.value = true
            return
        }

        for (policy in policyList) {
            if (!TextUtils.isEmpty(policy) && privacyPolicyTypes.contains(policy)) {
                privacyRedLiveData.value = true
                return
            }
        }
        privacyRedLiveData.value = false
    }

    fun refreshUserRuleRed() {
        for (policy in policyList) {
            if (!TextUtils.isEmpty(policy) && agreementPolicyTypes.contains(policy)) {
                userRuleRedLiveData.value = true
                return
            }
        }
        userRuleRedLiveData.value = false
    }

    /**
     * Property initializers run before this block, and the type sets are filled before
     * refreshRedStates because both badge checks read them.
     */
    init {
        val local = SpHelper.get(AppFacade.getApplication(), localPolicyKey, "").toString()
        policyList.clear()
        // This guard is needed because splitting an empty string would add one empty entry.
        if (local.isNotEmpty()) {
            policyList.addAll(local.split(","))
        }

        privacyPolicyTypes.clear()
        privacyPolicyTypes.addAll(listOf("privacy_info", "sdk", "permissions", "agreement", "policy"))

        agreementPolicyTypes.clear()
        agreementPolicyTypes.addAll(listOf("agreement", "convention", "live", "recharge", "complaint", "user_rule"))

        refreshRedStates()
    }
}
