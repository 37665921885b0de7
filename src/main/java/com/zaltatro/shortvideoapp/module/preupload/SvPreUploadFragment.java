package com.zaltatro.shortvideoapp.module.preupload;

/**
 * The publish page before an upload (route "SvPreUploadFragment", shown in SVFragContainerActivity):
 * the route's name for PublishFragment.
 */
public class SvPreUploadFragment extends PublishFragment {
}
