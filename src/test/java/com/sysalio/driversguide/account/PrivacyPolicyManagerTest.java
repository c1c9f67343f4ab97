/*
 * Robolectric tests that start a stub server once for the class, fetch the privacy policy through
 * the manager from the application's component, and check when a list of stored consents still
 * requires acceptance. Each test takes the manager from the component and attaches an observer to
 * its update stream before it asks for a fetch. The acceptance rule is called on the Kotlin
 * companion object, with policies built by hand to vary the name and the major and minor versions.
 */
package com.sysalio.driversguide.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sysalio.driversguide.BuildConfig;
import com.sysalio.driversguide.DriversGuideApplication;
import com.sysalio.driversguide.backend.api.OutcomeValue;
import com.sysalio.driversguide.model.api.policies.PolicyConsent;
import com.sysalio.driversguide.model.api.policies.PrivacyPolicy;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.List;

import io.reactivex.observers.TestObserver;
import stubserver.StubServer;

/** The privacy policy from the policy stand-in, and when the user must accept it. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyManagerTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // The stub is bound to the port taken from BuildConfig.SERVER_URL rather than to a free
        // port, unlike the set-up service tests, which pass 0.
        server = StubServer.start(URI.create(BuildConfig.SERVER_URL).getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static PrivacyPolicyManager manager() {
        return DriversGuideApplication.getComponent(RuntimeEnvironment.getApplication())
                .privacyPolicyManager();
    }

    private static PrivacyPolicy fetch(PrivacyPolicyManager manager) throws InterruptedException {
        // The observer is attached before fetchPolicy() so the update from that fetch is recorded
        // even if the stream does not replay earlier values.
        TestObserver<OutcomeValue<PrivacyPolicy>> updates = manager.getPolicyUpdates().test();
        manager.fetchPolicy();
        return AccountRepositoryTest.await(updates).getValue();
    }

    @Test
    public void thePolicyIsFetchedAndStored() throws Exception {
        PrivacyPolicyManager manager = manager();

        PrivacyPolicy policy = fetch(manager);

        assertEquals("Drivers_Guide_Privacy_Policy", policy.getName());
        // The manager's stored current policy, and not only the emitted one, must carry the served
        // major version 2.
        assertEquals(2, manager.getCurrentPolicy().getMajorVersion());
    }

    @Test
    public void consentIsNeededUntilThePolicysMajorVersionIsAccepted() throws Exception {
        PrivacyPolicyManager manager = manager();
        PrivacyPolicy policy = fetch(manager);
        List<PolicyConsent> accepted = manager.createConsents(policy);
        PrivacyPolicyManager.Companion rule = PrivacyPolicyManager.Companion;
        String name = policy.getName();

        assertTrue(rule.needsAcceptance(List.of(), policy));
        assertFalse(rule.needsAcceptance(accepted, policy));
        // The same name and major version 2 with a higher minor version (9) needs no new consent,
        // so only the major version decides here.
        assertFalse(rule.needsAcceptance(accepted, new PrivacyPolicy(name, 2, 9, true, null)));
        // Major version 3 checked against consents given for major version 2 needs acceptance.
        assertTrue(rule.needsAcceptance(accepted, new PrivacyPolicy(name, 3, 0, true, null)));
        // Consents are matched by policy name, so a different name with the same major version
        // still needs acceptance.
        assertTrue(rule.needsAcceptance(accepted, new PrivacyPolicy("Another", 2, 1, true, null)));
        // For this hand-built policy, which has a single text block with an empty trailing list,
        // createConsents returns nothing, unlike for the fetched policy above.
        assertTrue(manager.createConsents(new PrivacyPolicy(name, 2, 1, true, List.of(
                new PrivacyPolicy.TextBlock("en", null, "Text", List.of())))).isEmpty());
    }
}
