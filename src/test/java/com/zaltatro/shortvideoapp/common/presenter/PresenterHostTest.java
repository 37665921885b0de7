package com.zaltatro.shortvideoapp.common.presenter;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * A host finds services by their interface, hands its lifecycle to the presenters provided to it
 * and forgets both once destroyed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PresenterHostTest {

    interface UploadService extends HostService {
    }

    static class UploadServiceImpl implements UploadService {
    }

    interface CountingPresenter extends Presenter {
    }

    static class Counter extends BasePresenter implements CountingPresenter {
        int resumes;

        Counter(Host host) {
            super(host);
        }

        @Override
        public void onResume() {
            super.onResume();
            resumes++;
        }
    }

    @Test
    public void servicesAndPresentersLiveUntilTheHostIsDestroyed() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        PresenterHost host = new PresenterHost(activity) {
        };
        UploadServiceImpl service = new UploadServiceImpl();
        host.provideService(service);
        Counter counter = new Counter(host);
        host.providePresenter(counter);

        assertSame(service, host.getService(UploadService.class));
        assertNull(host.getService(UploadServiceImpl.class));
        host.onResume();
        assertEquals(1, counter.resumes);

        host.onDestroy();
        assertNull(host.getService(UploadService.class));
        host.onResume();
        assertEquals(1, counter.resumes);
    }
}
