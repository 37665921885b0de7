/*
 * Plays one gift animation at a time through a render created by an AnimationRenderAgent, and
 * reports each stage of that playback. playAnimation validates the item, builds a RenderSource
 * from its FAELV config, and creates the render on the root view. It then installs an HTTP
 * provider so the render can fetch data, and starts playback with callbacks that forward events to
 * the RenderListener. Progress is recorded as weighted decimal digits and per-request status
 * strings keyed by the gift's fxReqNo. The render is dropped on finish, error, stop or release,
 * and the log callback is locked at start and unlocked when config info arrives, on degrade, or on
 * release.
 */
package com.zaltatro.fanxing.allinone.watch.gift.core.view.faelv;

import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.base.animationrender.agent.AnimationRenderAgent;
import com.zaltatro.fanxing.allinone.base.animationrender.core.config.processor.DefaultMultiResourceIndexProcessor;
import com.zaltatro.fanxing.allinone.base.animationrender.core.config.processor.MultiResourceIndexProcessor;
import com.zaltatro.fanxing.allinone.base.animationrender.core.config.bean.RollConfig;
import com.zaltatro.fanxing.allinone.base.animationrender.service.faelv.bean.FAELVConfigModel;
import com.zaltatro.fanxing.allinone.base.animationrender.service.render.AnimationRenderException;
import com.zaltatro.fanxing.allinone.base.animationrender.service.render.FAElvAnimationRender;
import com.zaltatro.fanxing.allinone.base.animationrender.service.render.FAElvRender;
import com.zaltatro.fanxing.allinone.base.animationrender.service.render.RenderExtCallback;
import com.zaltatro.fanxing.allinone.base.animationrender.service.render.HttpRequestProvider;
import com.zaltatro.fanxing.allinone.base.animationrender.service.render.AnimationCallback;
import com.zaltatro.fanxing.allinone.base.animationrender.service.render.RenderSource;
import com.zaltatro.fanxing.allinone.base.faelv.network.FAElvHttpRequestModel;
import com.zaltatro.fanxing.allinone.base.faelv.network.NetworkCallback;
import com.zaltatro.fanxing.allinone.base.facore.log.FaLogger;
import com.zaltatro.fanxing.allinone.base.net.agent.RequestAgent;
import com.zaltatro.fanxing.allinone.base.net.core.FxNetResponse;
import com.zaltatro.fanxing.allinone.base.net.service.ApiCallback;
import com.zaltatro.fanxing.allinone.common.base.FanxingAppFacade;
import com.zaltatro.fanxing.allinone.common.base.AppFacade;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.user.UserSession;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParams;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigManager;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.SignUtils;
import com.zaltatro.fanxing.allinone.watch.gift.core.render.IGiftRenderView;
import com.zaltatro.fanxing.allinone.watch.gift.core.render.item.GiftAnimationItem;
import com.zaltatro.fanxing.allinone.watch.gift.core.render.RenderListener;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.IDisplayCallback;
import com.zaltatro.fanxing.allinone.watch.gift.core.view.mp4.MP4ConfigModel;
import com.zaltatro.fanxing.allinone.watch.gift.service.GiftAnimationManager;
import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.GiftDO;
import com.zaltatro.fanxing.allinone.watch.giftRender.GiftRenderManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.MediaContext;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description: 自研动画&mp4
 */
public class FAElvRenderView implements IGiftRenderView<GiftAnimationItem> {

    private static final String TAG = "FAElvRenderView";
    /**
     * Base for the digit position in appendSubErrorCode2: step n is written at 10^(6 - n), so
     * steps 1 to 6 fill six decimal places.
     */
    private static final int TOTAL_LENGTH = 6;

    private ViewGroup rootView;

    /**
     * Listener of the animation now playing; stopAnimation uses it to send the finish event.
     */
    private RenderListener mCallBack;

    /**
     * Item now playing; stopAnimation matches against it by identity, and appendSubErrorCode2/3
     * record nothing while it is null.
     */
    private GiftAnimationItem mCurrentAnimationItem;

    /**
     * Render for the current item, recreated by each playAnimation and set to null by
     * innerRelease; a null value means nothing is playing.
     */
    private FAElvRender mFAElvRender;
    /**
     * Factory for renders, created once per view and reused for every animation.
     */
    private AnimationRenderAgent mRenderAgent;
    private IDisplayCallback displayCallback;
    //当前特效是否可见
    private boolean visible=true;
    //mFAElvRender播放的第几个请求
    private int mRequestNetCount=0;

    /**
     * Told onLock just before a render starts, and onUnLock when config info arrives, on degrade,
     * or on innerRelease, so it may be unlocked more than once per animation.
     */
    private IFAElvLogCallback mIFAElvLogCallback;
    /**
     * Target of sendMessageToLiveRoom; may be null, in which case messages are dropped.
     */
    private final MediaContext liveRoom;

    /**
     * Only stores the container and media context; no render exists until playAnimation runs.
     */
    public FAElvRenderView(ViewGroup rootView,
                           MediaContext liveRoom) {
        this.rootView = rootView;
        this.liveRoom = liveRoom;
        mRenderAgent = new AnimationRenderAgent();
    }

    @Override
    public void playAnimation(final GiftAnimationItem animationItem, final RenderListener callBack) {
        FaLogger.debug(TAG, "FAElvRenderView playAnimation");
        // checkValidity has already called onLoadResFail when it returns false, so the only thing
        // left to do here is return.
        if (!checkValidity(animationItem, callBack)){
            return;
        }

        //初始化渲染器，失败则回调加载失败
        final RenderSource animationRenderConfig = initFAElvRender(animationItem);
        // A null render means the agent could not create one for the config's directory. The gift
        // manager is notified by item id, and the listener gets onLoadResFail; both happen only
        // when a listener is given.
        if (mFAElvRender == null) {
            if (callBack != null) {
                GiftAnimationManager.getInstance().notifyLoadFail(((long)animationItem.getItemId()));
                callBack.onLoadResFail(animationItem);
            }
            return;
        }

        // These must be set before the first appendSubErrorCode2 call, because that method returns
        // early while mCurrentAnimationItem is null.
        mCurrentAnimationItem = animationItem;
        mCallBack = callBack;

        // Records step 1 with sub-code 1, which adds 1 * 10^5 = 100000 for this request.
        appendSubErrorCode2(1);

        GiftDO data = animationItem.getGiftDO();
        // Own-gift effects play in the backend only when the toy effect flag is on and the app
        // runs as 64-bit.
        boolean isUserSupport64BYToyGiftEffect = AppConstants.isToyGiftEffectEnabled() && FanxingAppFacade.is64Bit();
        // Playback stays in the front in every case except an own gift on a supported device;
        // there renderFront is false.
        boolean renderFront = !(data.isOwnGift() && isUserSupport64BYToyGiftEffect);
        // An own gift on an unsupported device still plays in the front. The toast explains the
        // limit, and step 1 gets sub-code 2 (200000), plus sub-code 4 (400000) when the process is
        // not 64-bit.
        if (!isUserSupport64BYToyGiftEffect && data.isOwnGift()) {
            // 显示Toast提示用户在支持的设备上体验
            FxToast.show(rootView.getContext(), "当前安卓版本或机型无法兼容该礼物玩法，请使用其他设备体验");
            appendSubErrorCode2(1,2);
            if (!FanxingAppFacade.is64Bit()){
                appendSubErrorCode2(1,4);
            }
        }
        // Front playback picks its multi-resource indexes now from the gift's ext JSON. Backend
        // playback instead tells the live room with message 12000 and obj false, and its indexes
        // arrive later through onFinishInfo.
        if (renderFront) {
            FaLogger.debug(TAG, "FAElvRenderView !onlyPlayBackend setMultiResourceConfig extJsonData:" + data.extJsonData);
            setMultiResourceConfig(animationRenderConfig,data.extJsonData);
        } else if (LiveRoomConfig.isInLiveRoom()) {
            sendMessageToLiveRoom(obtainMessage(12000, false));
        }

        if (mIFAElvLogCallback != null) {
            mIFAElvLogCallback.onLock();
        }

        // Applies any visibility set earlier through canShow, before playback begins.
        mFAElvRender.setVisible(visible);
        // Starts with a play count of 1. The first callback maps render events to the listener,
        // and the second handles extra info and degrade events.
        mFAElvRender.start(animationRenderConfig, 1, renderFront, new AnimationCallback() {

            // Records step 5 sub-code 1 (1 * 10^1 = 10) and reports status 0 with type 12. Success
            // is reported to the listener only once the render has actually started.
            @Override
            public void onStart() {
                FaLogger.debug(TAG, "mFAElvRender callback onStart");
                appendSubErrorCode2(5,1);
                if (mCurrentAnimationItem != null) {
                    GiftRenderManager.getInstance().reportRenderStatus(
                            mCurrentAnimationItem.getReportData(), 0,
                            12);
                }
                if (callBack != null) {
                    callBack.onLoadResSuccess(animationItem);
                }
            }

            // Passes each repeat straight to the listener; the render stays in place.
            @Override
            public void onRepeat() {
                FaLogger.debug(TAG, "mFAElvRender callback onRepeat");
                if (callBack != null) {
                    callBack.onRepeatRender(animationItem);
                }
            }

            @Override
            public void onError(AnimationRenderException e) {
                // A null exception is logged and reported as error code 0, which
                // getReportStatusCode turns into 400.
                FaLogger.debug(TAG, "mFAElvRender callback onError errorCode:" + (e == null ? 0 : e.getErrorCode()));
                appendSubErrorCode2(5,2);
                if (mCurrentAnimationItem != null) {
                    GiftRenderManager.getInstance().reportRenderStatus(
                            mCurrentAnimationItem.getReportData(),
                            getReportStatusCode(e == null ? 0 : e.getErrorCode()), 12);
                }
                if (callBack != null) {
                    callBack.onErrorRender(animationItem);
                }
                // Releasing after the listener is notified means the render and lock are gone even
                // though no onFinish follows.
                innerRelease();
            }

            @Override
            public void onFinishing() {
                FaLogger.debug(TAG, "mFAElvRender callback onFinishing");
                if (callBack != null) {
                    callBack.onFinishingRender(animationItem);
                }
            }

            // onFinishRender comes before innerRelease, so the listener sees the end before the
            // render is dropped.
            @Override
            public void onFinish() {
                FaLogger.debug(TAG, "mFAElvRender callback onFinish");
                if (callBack != null) {
                    callBack.onFinishRender(animationItem);
                }
                innerRelease();
            }
        }, new RenderExtCallback() {
            // Runs when the render delivers info JSON, for example after a backend request. Its
            // rollSeed array sets the resource indexes, and the log lock is released.
            @Override
            public void onFinishInfo(String json) {
                setMultiResourceConfig(animationRenderConfig,json);
                // Step 4 is written with the number of requests made so far plus one. After two
                // requests that is 3 * 10^2 = 300.
                appendSubErrorCode2(4,mRequestNetCount+1);
                if (mIFAElvLogCallback != null) {
                    mIFAElvLogCallback.onUnLock();
                }
            }

            // Reports the degrade code under the gift's fxReqNo, records step 2 sub-code 2 (2 *
            // 10^4 = 20000), and releases the log lock.
            @Override
            public void onDegrade(final int errorCode) {
                if(mCurrentAnimationItem != null && mCurrentAnimationItem.getGiftDO() != null) {
                    FaLogger.debug(TAG, "FAElvRenderView onDegrade errorCode:" + errorCode);
                    GiftRenderManager.getInstance().reportDegrade(mCurrentAnimationItem.getGiftDO().fxReqNo, errorCode);
                }
                appendSubErrorCode2(2,2);
                if (mIFAElvLogCallback != null) {
                    mIFAElvLogCallback.onUnLock();
                }
            }
        });
    }

    /**
     * Takes a message from the platform's pool instead of allocating a new one.
     */
    public static Message obtainMessage(int what, Object obj) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        return msg;
    }

    protected void sendMessageToLiveRoom(Message msg) {
        if (liveRoom != null) {
            liveRoom.handleMessage(msg);
        }
    }

    /**
     * 记录当前状态
     * @param errorCode <p>
     * 1、安卓 loadsource  <p>
     * 2、安卓 load失败  	<p>
     * 3、自研&mp4  请求<p>
     * 4、本地配置文件回调  <p>
     * 5、自研播放
     */
    private void appendSubErrorCode2(int errorCode){
        // Shorthand for sub-code 1 at the given step.
        appendSubErrorCode2(errorCode,1);
    }

    /**
     * 记录当前状态
     *
     * @param errorCode   <p>
     *                    1、安卓 loadsource  <p>
     *                    2、安卓 load失败  	<p>
     *                    3、自研&mp4  请求<p>
     *                    4、本地配置文件回调  <p>
     *                    5、自研播放成功 6停止
     * @param currentError 该步骤的子状态码，写在 errorCode 对应的十进制位上
     */
    private void appendSubErrorCode2(int errorCode,int currentError){
        try {
            // Without a current item and its GiftDO there is no fxReqNo to attach to, so nothing
            // is recorded.
            if(mCurrentAnimationItem == null || mCurrentAnimationItem.getGiftDO() == null) {
                return;
            }
            FaLogger.debug(TAG, "FAElvRenderView appendSubErrorCode2 step:"+errorCode+"  subCode:"+currentError);
            // Turns the step into its digit position: step 1 goes to 10^5 and step 6 to 10^0.
            errorCode = TOTAL_LENGTH - errorCode;
            // Puts the sub-code in that position. For example, step 3 with request count 2 gives 2
            // * 10^3 = 2000.
            errorCode = currentError * (int) Math.pow(10,errorCode);
            // The value is handed to GiftRenderManager under the gift's request number; how values
            // are combined there is decided by that manager.
            GiftRenderManager.getInstance().appendSubErrorCode(mCurrentAnimationItem.getGiftDO().fxReqNo, errorCode);
        }catch (Exception e){
        }

    }

    /**
     * 以"-"分隔请求序号与状态码，以";"结尾 e.g 1-200;2-400;
     * @param errorCode
     * @param status
     */
    private void appendSubErrorCode3(int errorCode,int status){
        // Same guard as appendSubErrorCode2: with no current gift there is nowhere to record.
        try {
            if(mCurrentAnimationItem == null || mCurrentAnimationItem.getGiftDO() == null) {
                return;
            }
            FaLogger.debug(TAG, "FAElvRenderView appendSubErrorCode3 step:"+errorCode+"  subCode:"+status);
            // Adds a "request-status;" piece, for example "2-200;" for a second request that got
            // status 200.
            GiftRenderManager.getInstance().appendRequestStatus(mCurrentAnimationItem.getGiftDO().fxReqNo, (errorCode)+"-"+status+";");
        }catch (Exception e){
        }

    }

    /**
     * Does nothing unless a render exists, the source holds an FAELV config, and the ext JSON is
     * not empty.
     */
    private void setMultiResourceConfig(RenderSource animationRenderConfig,String extInfo){
        if (mFAElvRender != null && animationRenderConfig != null && animationRenderConfig.config instanceof FAELVConfigModel && !TextUtils.isEmpty(extInfo)){
            MP4ConfigModel configModel = ((FAELVConfigModel) animationRenderConfig.config).mp4ConfigModel;
            // Index selection applies only to configs with at least one multi-resource entry and a
            // roll config. The non-empty check also keeps the later modulo away from zero.
            if(configModel != null && configModel.multiResources != null && !configModel.multiResources.isEmpty() && configModel.rollConfig != null){
                // A new processor is attached even if the JSON later has no rollSeed, so it
                // replaces any earlier one.
                DefaultMultiResourceIndexProcessor faElvMultiResourceProcessor = new DefaultMultiResourceIndexProcessor();
                mFAElvRender.setMultiResourceIndexProcessor(faElvMultiResourceProcessor);
                FaLogger.debug(TAG, "FAElvRenderView setMultiResourceConfig setMultiResourceIndexProcessor");
                try {
                    JSONObject json = new JSONObject(extInfo);
                    JSONArray rollSeed = json.optJSONArray("rollSeed");
                    if (rollSeed != null){
                        // Makes one roll from the seed array against the number of resources.
                        processMultiResourceIndex(faElvMultiResourceProcessor,rollSeed,configModel.multiResources.size(), configModel.rollConfig, 1);
                    }
                } catch (Exception e) {
                    FaLogger.debug(TAG, "FAElvRenderView setMultiResourceConfig get rollSeed error:" + e.getMessage());
                }
            }
        }
    }

    /**  <p>
     * 处理多资源下标数组 <p>
     *  <p>
     * 取数规则为多资源情况下  从随机数中截取 rollStartIndex 到 rollEndIndex 的数字，如果取的8并且有3个资源  8%3=2  也就是最后取得是第3号称呼 <p>
     *  <p>
     * 无法截取或解析时默认取 0 <p>
     */
    private void processMultiResourceIndex(MultiResourceIndexProcessor faElvMultiResourceProcessor,
                                                      JSONArray array,int multiResourcesCount,RollConfig rollConfig,int rollCount) {
        // Skips the work for a null processor or roll config, an empty array, or a roll count
        // below 1.
        if (faElvMultiResourceProcessor != null && rollConfig != null && array != null && array.length() > 0 && rollCount > 0) {
            // Negative bounds are treated as positive, and an end before the start is raised to
            // the start, so the slice always has at least one character.
            int start = Math.abs(rollConfig.rollStartIndex);
            int end = Math.abs(rollConfig.rollEndIndex);
            if (end < start) {
                end = start;
            }
            // One index per seed, in the same order as the array.
            int[] dummyConfig = new int[array.length()];
            for (int i = 0; i < array.length(); i++) {
                String str = array.optString(i);
                // Seeds too short to cover the end position get index 0. With start 2 and end 3, a
                // seed needs at least 4 characters.
                if (TextUtils.isEmpty(str) || str.length() <= start || str.length() <= end) {
                    dummyConfig[i] = 0;
                    continue;
                }
                // The end is inclusive. For example, "4815" with start 2 and end 3 gives "15".
                str = str.substring(start, end + 1);
                try {
                    int index = Integer.parseInt(str);
                    // Reduces the number to a resource slot: 15 with 3 resources gives 0, and 8
                    // with 3 gives 2.
                    dummyConfig[i] = index %multiResourcesCount;
                } catch (Exception e) {
                    // Text that is not a number gets the default index 0.
                    dummyConfig[i] = 0;
                    FaLogger.debug("RandomGift", "processMultiResourceIndex " + faElvMultiResourceProcessor.getClass().getSimpleName() + " error:" + e.getMessage());
                }
            }
            // The full index array replaces whatever the processor held, tagged with the roll
            // count.
            faElvMultiResourceProcessor.setResourceIndexes(dummyConfig, rollCount);
        }
    }

    /**
     * Does nothing for an item other than the one now playing, compared by identity, or when no
     * render exists. Otherwise the listener gets onFinishRender before release.
     */
    @Override
    public void stopAnimation(GiftAnimationItem animationItem) {
        FaLogger.debug(TAG, "FAElvRenderView stopAnimation");
        if (mFAElvRender != null && animationItem == mCurrentAnimationItem) {
            if (mCallBack != null) {
                mCallBack.onFinishRender(animationItem);
            }
            innerRelease();
        }
    }

    public void onResume() {

    }

    public void onStop() {

    }

    /**
     * Reports status 0 with type 12 for the item's report data, or with null data when the item is
     * null.
     */
    @Override
    public void updateAnimation(GiftAnimationItem animationItem) {
        // A null item is still reported, with null report data.
        if (animationItem == null){
            GiftRenderManager.getInstance().reportRenderStatus(null, 0, 12);
        }else {
            GiftRenderManager.getInstance().reportRenderStatus(
                    animationItem.getReportData(), 0,
                    12);
        }
    }

    /**
     *
     * @param animationItem
     * @param callBack
     * @return
     */
    private boolean checkValidity(GiftAnimationItem animationItem, RenderListener callBack) {
        // Each failure path calls onLoadResFail when a listener is given, then returns false.
        if (animationItem == null || animationItem.getGiftDO() == null) {
            if (callBack != null) {
                callBack.onLoadResFail(animationItem);
            }
            return false;
        }

        // Only FAELV configs can be played, and the later casts in initFAElvRender and
        // setMultiResourceConfig depend on this check.
        if (!(animationItem.getConfigModel() instanceof FAELVConfigModel)) {
            FaLogger.debug(TAG,"checkValidity not faelv config");
            if (callBack != null) {
                callBack.onLoadResFail(animationItem);
            }
            return false;
        }

        FAELVConfigModel configModel = (FAELVConfigModel) animationItem.getConfigModel();
        // The path must be non-empty because its parent directory is where the render is created.
        if (TextUtils.isEmpty(configModel.path)) {
            FaLogger.debug(TAG,"checkValidity animationConfig is null");
            if (callBack != null) {
                callBack.onLoadResFail(animationItem);
            }
            return false;
        }
        return true;
    }


    /**
     * Builds the render source from the item's config and creates the render on the root view. On
     * failure it still returns the source with mFAElvRender set to null, which the caller checks.
     */
    private RenderSource initFAElvRender(final GiftAnimationItem animationItem){
        final FAELVConfigModel configModel = (FAELVConfigModel)animationItem.getConfigModel();
        RenderSource animationRenderConfig = new RenderSource();
        animationRenderConfig.config = configModel;
        // The render loads from the folder that holds the config file, not from the file path
        // itself.
        animationRenderConfig.dirPath = new File(configModel.path).getParent();
        // The agent's render is cast to FAElvAnimationRender; a null result skips all further
        // setup.
        mFAElvRender = (FAElvAnimationRender) mRenderAgent.createRender(rootView, animationRenderConfig.dirPath);
        if (mFAElvRender == null) {
            return animationRenderConfig;
        }
        setDynamicConfig(animationItem);
        // Request numbering starts over for every animation, so the first request is 1.
        mRequestNetCount = 0;
        // The render calls this provider for each network request its animation needs. Results go
        // back through httpCallback.
        mFAElvRender.setHttpRequestProvider(new HttpRequestProvider() {
            @Override
            public void request(long requestId, final FAElvHttpRequestModel model, final NetworkCallback httpCallback) {
                        // A null model returns without calling httpCallback.
                        if (model == null) {
                            return;
                        }
                FaLogger.debug(TAG, "FAElvRenderView request requestId:" + requestId + "  model:" + model);
                // The URL is looked up from app config using the model's key, not taken from the
                // model directly.
                String requestUrl = FxConfigManager.getInstance().getConfig(new FxConfigKey(model.urlKey));
                // A copy of the count is kept so that status records made in the async callbacks
                // refer to this request even after later ones start.
                final int currentRequestCount = ++mRequestNetCount;
                appendSubErrorCode2(3,currentRequestCount);
                // Any method other than "post", in any letter case, is sent as GET.
                RequestAgent requestAgent=HttpClientFactory.create().setUrl(requestUrl).setMethod( "post".equalsIgnoreCase(model.method) ? "POST" : "GET");
                if (model.requestHeader != null) {
                    for (Map.Entry<String, String> entry : model.requestHeader.entrySet()) {
                        FaLogger.debug(TAG, "FAElvRenderView request addHeader key:" + entry.getKey()+"  value:"+entry.getValue());
                        requestAgent.addHeader(new BasicHeader(entry.getKey(),entry.getValue()));
                    }
                }

                //JSON 请求体时，公共参数和签名拼接到 url 上
                if (model.isPostJsonData && !TextUtils.isEmpty(model.requestBodyJson)) {
                    // For a JSON body, the common params and a signature over them plus the body
                    // go into the query string, and the body is sent as UTF-8.
                    try {
                        RequestParams params = new RequestParams();
                        params.put("std_plat", String.valueOf(AppFacade.getPlatform()));
                        params.put("ssad", AppFacade.getSsad());
                        params.put("std_dev", AppFacade.getDeviceId());
                        params.put("std_kid", String.valueOf(UserSession.getKugouId()));
                        params.put("uuid", AppFacade.getUuid());
                        params.put("appid", AppFacade.getAppId());
                        params.put("channel", String.valueOf(AppFacade.getChannel()));
                        params.put("version", AppFacade.getVersionName());
                        params.put("token", UserSession.getToken());
                        // The signature covers both the param string and the raw JSON body, so
                        // both must be final before signing.
                        String signature = SignUtils.sign(SignUtils.buildParamString((Map) params), model.requestBodyJson);
                        params.put("signature", signature);
                        // Replaces the URL set above with one that carries the query string.
                        String url = requestUrl + "?" + params.toString();
                        requestAgent.setUrl(url);
                        FaLogger.debug(TAG,"FAElvRenderView request add httpEntity:" + model.requestBodyJson+"  url:"+requestUrl);
                        requestAgent.setEntity(new StringEntity(model.requestBodyJson, "UTF-8"));
                    } catch (Exception e) {
                    }
                }

                // Without a JSON body, the model's map is sent as request params.
                if(!model.isPostJsonData && model.requestBodyMap != null){
                    for (Map.Entry<String, String> entry : model.requestBodyMap.entrySet()) {
                        FaLogger.debug(TAG, "FAElvRenderView request requestBodyMap key:" + entry.getKey()+"  value:"+entry.getValue());
                        requestAgent.addParam(entry.getKey(),entry.getValue());
                    }
                }
                // Both branches record "request-status;" first, but httpCallback is called only
                // when the model asks for a response.
                requestAgent.enqueue(new ApiCallback<String>() {
                            @Override
                            public void onSuccess(FxNetResponse<String> response) {
                                FaLogger.debug(TAG, "FAElvRenderView request onSuccess response.body:" + ((response == null) ? "response null" : response.body));
                                // A null response or callback means nothing is recorded or
                                // answered.
                                if (httpCallback != null && response != null) {
                                    appendSubErrorCode3(currentRequestCount,response.code);
                                    if (!model.needResponse) {
                                        return;
                                    }
                                    try {
                                        // The body must be a JSON object. A "code" of 0, or a
                                        // missing "code", counts as success and passes the "data"
                                        // object on as a string.
                                        JSONObject json = new JSONObject(response.body);
                                        int code = json.optInt("code");
                                        // A missing "data" on success throws, and the catch below
                                        // turns that into onFail(-1).
                                        if (code == 0) {
                                            JSONObject data = json.getJSONObject("data");
                                            httpCallback.onSuccess(data.toString());
                                        } else {
                                            httpCallback.onFail(code);
                                        }
                                    } catch (Exception e) {
                                        // -1 stands for a body that could not be parsed, telling
                                        // it apart from the server's own codes.
                                        httpCallback.onFail(-1);
                                    }
                                }
                            }

                            // On failure the HTTP code is both recorded and passed to onFail.
                            @Override
                            public void onFailure(FxNetResponse<String> response) {
                                FaLogger.debug(TAG, "FAElvRenderView request onFailure response.error:" + ((response == null) ? 0 : response.code));
                                if (httpCallback != null && response != null) {
                                    appendSubErrorCode3(currentRequestCount,response.code);
                                    if (!model.needResponse){
                                        return;
                                    }
                                    httpCallback.onFail(response.code);
                                }
                            }
                        });
                    }
                }
        );

        return animationRenderConfig;
    }


    /**
     * Gives the render the user, room, gift and global ids used by its dynamic content.
     */
    private void setDynamicConfig(GiftAnimationItem animationItem) {
        if (mFAElvRender != null && animationItem != null && animationItem.getGiftDO() != null) {
            Map<String, String> maps = new HashMap<>();
            maps.put("kugouId", String.valueOf(UserSession.getKugouId()));
            GiftDO dataDo = animationItem.getGiftDO();
            long sit_roomId = dataDo.roomId;
            // A competitor room id above 0 replaces the gift's own room id.
            if (dataDo.competitorRoomId > 0) {
                sit_roomId = dataDo.competitorRoomId;
            }
            maps.put("roomId", String.valueOf(sit_roomId));
            maps.put("giftId", String.valueOf(dataDo.giftid));
            maps.put("globalId", String.valueOf(dataDo.sendResultGlobalId));
            mFAElvRender.setDynamicConfig(maps);
        }
    }

    /**
     * Only stores the callback; nothing else in this class reads it.
     */
    public void setDisplayCallback(IDisplayCallback displayCallback) {
        this.displayCallback = displayCallback;
    }

    /**
     * Safe to call repeatedly: the render is released once, then set to null. The current item and
     * listener are kept, which leaves stopAnimation as a no-op afterwards.
     */
    public void innerRelease() {
        if (mFAElvRender != null) {
            mFAElvRender.release();
            mFAElvRender = null;
        }
        if (mIFAElvLogCallback != null) {
            mIFAElvLogCallback.onUnLock();
        }
    }

    public void release() {
        // Records step 6 sub-code 1 (1 * 10^0 = 1) before release, while the current item is still
        // set.
        appendSubErrorCode2(6);
        innerRelease();
    }

    /**
     * 外部调用  设置当前view是否可以展示
     * @param visible
     */
    public void canShow(boolean visible) {
        // Stored so the next playAnimation uses it, and also applied to a render that is already
        // playing.
        this.visible = visible;
        if(mFAElvRender != null) {
            mFAElvRender.setVisible(this.visible);
        }
    }

    public void setFAElvStatusCallback(IFAElvLogCallback iFAElvLogCallback) {
        this.mIFAElvLogCallback = iFAElvLogCallback;
    }

    /**
     * 用于礼物上报status状态
     */
    private int getReportStatusCode(final int errorCode) {
        // Maps render error codes 1 to 3 to 401 to 403; any other code, including 0 for a null
        // exception, becomes 400.
        int code = 400;
        switch (errorCode) {
            case 1:
                code = 401;
                break;
            case 2:
                code = 402;
                break;
            case 3:
                code = 403;
                break;
        }
        return code;
    }


    /**
     * Pair of hooks that playback calls around each render: onLock just before start, and onUnLock
     * when config info arrives, on degrade, and on every innerRelease.
     */
    public interface IFAElvLogCallback {

        /**
         * lock
         */
        void onLock();

        /**
         * unlock
         */
        void onUnLock();
    }
}
