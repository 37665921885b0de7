/*
 * Implements the FA image loader on top of Glide 4. buildRequest resolves a lifecycle-scoped
 * RequestManager from the request source (activity, fragment or context). It then applies the
 * timeout, placeholders, sizing and a chain of transformations. buildResult runs that builder in
 * one of three modes: mode 1 delivers a Bitmap to a callback, mode 2 preloads, and any other mode
 * loads a Drawable into an ImageView. The Glide4ImageResult it returns keeps the source and target
 * so release can clear the load through the same manager. loadAs and downloadFileSync instead
 * block on a future, and custom transformations share the bitmap-pool-backed request cache.
 */
package com.zaltatro.fanxing.allinone.base.image.glide4;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zaltatro.fanxing.allinone.base.faimage.BitmapTransform;
import com.zaltatro.fanxing.allinone.base.faimage.BlurParam;
import com.zaltatro.fanxing.allinone.base.faimage.FABaseTransformation;
import com.zaltatro.fanxing.allinone.base.faimage.FAImageLoaderBase;
import com.zaltatro.fanxing.allinone.base.faimage.RequestBuilder.RequestParams2;
import com.zaltatro.fanxing.allinone.base.faimage.FAImageResult;
import com.zaltatro.fanxing.allinone.base.faimage.LoadCallback;
import com.zaltatro.fanxing.allinone.base.image.glide4.transformations.BlurTransformation;
import com.zaltatro.fanxing.allinone.base.image.glide4.transformations.FATransformationAdapter;
import com.zaltatro.fanxing.allinone.base.image.glide4.transformations.ImageTransforms;
import com.zaltatro.fanxing.allinone.base.log.agent.FALogAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Glide4ImageLoader extends FAImageLoaderBase {
	
	private static String TAG = "FAImage-Glide4";
	
	/**
	 * Static so that the tag id is set once per process, however many loaders are created.
	 */
	private static boolean initialized = false;
	
	private Glide glide;
	/**
	 * Built over Glide's bitmap pool and handed to each FATransformationAdapter that buildRequest
	 * creates.
	 */
	private GlideRequestCache requestCache;

	@Override
	public FAImageResult load(RequestParams2 params) {
		return buildResult(params);
	}
	
	public Glide4ImageLoader(Context context) {
		super(context);
		glide = Glide.get(context);
		requestCache = new GlideRequestCache(glide.getBitmapPool());
		
		if (!initialized) {
			// Glide rejects a second setTagId call or one made after a ViewTarget has already used
			// a tag. The static flag therefore lets only the first constructor call it, before any
			// request is issued.
			ViewTarget.setTagId(Integer.MAX_VALUE);
			initialized = true;
		}
	}
	
	/**
	 * Returns null when params is null or the source cannot give a RequestManager, for example
	 * when the activity is finishing. In that case no callback is invoked.
	 */
	public Glide4ImageResult buildResult(final RequestParams2 params) {
		if (params == null) {
			return null;
		}
		
		final LoadCallback callback = params.getCallback();
		int loadMode = params.getLoadMode();
		
		RequestBuilder requestBuilder = buildRequest(params);
		if (requestBuilder == null) {
			return null;
		}
		
		Glide4ImageResult result = null;
		// Mode 1 uses a Bitmap-typed builder from buildRequest. Failure reports onError(false),
		// while a clear or a recycled bitmap reports onError(true).
		if (loadMode == 1) {
			Target target = requestBuilder.into(new SimpleTarget<Bitmap>() {

				@Override
				public void onLoadStarted(Drawable placeholderDrawable) {
					super.onLoadStarted(placeholderDrawable);
					if (callback != null) {
						callback.onStart();
					}
				}

				@Override
				public void onLoadFailed(Drawable errorDrawable) {
					super.onLoadFailed(errorDrawable);
					if (callback != null) {
						callback.onError(false);
					}
				}
				
				@Override
				public void onLoadCleared(Drawable errorDrawable) {
					super.onLoadCleared(errorDrawable);
					if (callback != null) {
						callback.onError(true);
					}
				}
				
				@Override
				public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
					if (callback == null) {
						return;
					}
					
					// A bitmap recycled before delivery is treated as an error rather than handed
					// to the callback.
					if (resource.isRecycled()) {
						callback.onError(true);
						return;
					}
					
					// The callback's result class must accept Bitmap; otherwise the exception is
					// thrown from inside Glide's delivery callback.
					if (callback.getResultClass().isAssignableFrom(Bitmap.class)) {
						callback.onResult(resource);
					} else {
						throw new RuntimeException("Not match resource type.");
					}
				}
			});
			
			result = new Glide4ImageResult(params.getSource(), target);
		} else if (loadMode == 2) {
			int[] overrideSize = params.getOverrideSize();
			
			// With override size {w, h} the preload targets w by h; without it Glide preloads at
			// the original size.
			result = new Glide4ImageResult(params.getSource(), 
					overrideSize == null ? requestBuilder.preload() : requestBuilder.preload(overrideSize[0], overrideSize[1]));
		} else {
			ImageView imageView = params.getTarget();
			// The ImageView target must be non-null in this mode. A transform is derived from its
			// scale type only when none is set and transforms are allowed; CENTER_INSIDE and FIT_XY
			// lead to the same call.
			if (!requestBuilder.isTransformationSet() && requestBuilder.isTransformationAllowed() && imageView.getScaleType() != null) {
				switch (imageView.getScaleType()) {
				case CENTER_CROP:
					// clone() works on a copy, so the builder produced by buildRequest is left
					// unchanged, and the optional variant is used for the ImageView-derived scale.
					requestBuilder = (RequestBuilder) requestBuilder.clone().optionalCenterCrop();
					break;
				case CENTER_INSIDE:
					requestBuilder = (RequestBuilder) requestBuilder.clone().optionalCenterInside();
					break;
				case FIT_CENTER:
				case FIT_START:
				case FIT_END:
					requestBuilder = (RequestBuilder) requestBuilder.clone().optionalFitCenter();
					break;
				case FIT_XY:
					requestBuilder = (RequestBuilder) requestBuilder.clone().optionalCenterInside();
					break;
				default:
					break;
				}
			}
      
			final LoadCallback loadCallback = callback;
			// The superclass sets the placeholder, error or final drawable on the view. The
			// overrides only add callback notifications.
			Target target = requestBuilder.into(new DrawableImageViewTarget(params.getTarget()) {

				@Override
				public void onLoadStarted(Drawable placeholderDrawable) {
					super.onLoadStarted(placeholderDrawable);
					if (loadCallback != null) {
						loadCallback.onStart();
					}
				}
				
				@Override
				public void onLoadCleared(Drawable errorDrawable) {
					// Unlike mode 1, a clear in this mode does not notify the callback; only the
					// view is reset.
					super.onLoadCleared(errorDrawable);
				}
				
				@Override
				public void onLoadFailed(Drawable errorDrawable) {
					super.onLoadFailed(errorDrawable);
					if (loadCallback != null) {
						loadCallback.onError(false);
					}
				}
				
				@Override
				public void onResourceReady(Drawable resource,
						Transition<? super Drawable> transition) {
					super.onResourceReady(resource, transition);
					
					if (loadCallback == null) {
						return;
					}
					
					// Only BitmapDrawable can be checked for recycling; other drawables such as
					// animated ones are delivered without this check.
					if (resource instanceof BitmapDrawable && ((BitmapDrawable) resource).getBitmap().isRecycled()) {
						loadCallback.onError(true);
						return;
					}
					
					// The callback must accept Drawable; a Bitmap-only callback here throws.
					if (loadCallback.getResultClass().isAssignableFrom(Drawable.class)) {
						loadCallback.onResult(resource);
					} else {
						throw new RuntimeException("Not match resource type, expect Drawable.class instead of " 
												+ loadCallback.getResultClass());
					}
				}
			});
			// Tagging the result with the source lets release resolve the same RequestManager
			// later.
			result = new Glide4ImageResult(params.getSource(), target);
		}
		
		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <TranscodeType> TranscodeType loadAs(RequestParams2 params) {
		if (params == null) {
			return null;
		}
		
		RequestBuilder requestBuilder = buildRequest(params);
		if (requestBuilder == null) {
			return null;
		}
		
		FutureTarget<TranscodeType> requestFuture = null;
		int[] overrideSize = params.getOverrideSize();
		requestFuture = (FutureTarget<TranscodeType>) (overrideSize == null ? requestBuilder.submit() : requestBuilder.submit(overrideSize[0], overrideSize[1]));
		TranscodeType result = null;
		try {
			// Interruption restores the thread's interrupt flag. Any failure, including a timeout
			// or decode error, yields null instead of throwing.
			result = requestFuture.get();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	public void downloadFile(Object model, String imageUrl, final LoadCallback<File> callback) {
		Pair<Context, RequestManager> resolveRequestManagerPair = resolveRequestManager(model);
		if (resolveRequestManagerPair == null) {
			return;
		}
		resolveRequestManagerPair.second.download(imageUrl).into(new CustomTarget<File>() {
			
			@Override
			public void onResourceReady(final File resource,
					final Transition<? super File> transition) {
				if (callback != null) {
					callback.onResult(resource);
				}
			}

			@Override
			public void onLoadCleared(Drawable errorDrawable) {
				// A cleared download is reported as onError(true), matching mode 1's convention in
				// buildResult.
				if (callback != null) {
					callback.onError(true);
				}
			}
			@Override
			public void onLoadStarted(Drawable placeholderDrawable) {
				super.onLoadStarted(placeholderDrawable);
				if (callback != null) {
					callback.onStart();
				}
			}
			
			@Override
			public void onLoadFailed(Drawable errorDrawable) {
				super.onLoadFailed(errorDrawable);
				if (callback != null) {
					callback.onError(false);
				}
			}
		});
	}

	@Override
	public File downloadFileSync(Object model, String imageUrl) {
		Pair<Context, RequestManager> resolveRequestManagerPair = resolveRequestManager(model);
		if (resolveRequestManagerPair == null) {
			return null;
		}

		// Same resolution as downloadFile, but it waits on the future and returns null on any
		// failure or interruption.
		FutureTarget<File> requestFuture = resolveRequestManagerPair.second.download(imageUrl).submit();
		File result = null;
		try {
			result = requestFuture.get();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Options are applied in a fixed order. Later transform steps depend on earlier ones only
	 * through the shared list, and builder methods return new builders that must be reassigned.
	 */
	private RequestBuilder<?> buildRequest(RequestParams2 params) {
		Pair<Context, RequestManager> resolveRequestManagerPair = resolveRequestManager(params.getSource());
		if (resolveRequestManagerPair == null) {
			return null;
		}
		
		Context context = resolveRequestManagerPair.first;
		RequestManager requestManager = resolveRequestManagerPair.second;

		int loadMode = params.getLoadMode();
		boolean needCrossFade = params.isCrossFade();
		boolean dontAnimate = params.isDontAnimate();

		RequestBuilder<?> requestBuilder = null;
		// Modes 1 and 2 decode to Bitmap to match the Bitmap target and preload in buildResult.
		// Other modes decode to Drawable, with an optional cross-fade.
		if (loadMode == 1 
				|| loadMode == 2) {
			requestBuilder = requestManager.asBitmap();
		} else {
			requestBuilder = needCrossFade ? requestManager.asDrawable().transition(DrawableTransitionOptions.withCrossFade()) : requestManager.asDrawable();
		}
		requestBuilder = requestBuilder.load(params.getModel());
		int requestTimeout = params.getRequestTimeout();
		// A timeout of 0 means unset: 0 becomes 2500 ms, while 4000 stays 4000.
		requestBuilder = requestBuilder.timeout(requestTimeout == 0 ? 2500 : requestTimeout);

		int placeholderId = params.getPlaceholderId();
		// When both a resource id and a drawable are supplied, both calls run and the drawable one
		// is applied last. The same holds for error and fallback.
		if (placeholderId != 0) {
			requestBuilder = requestBuilder.placeholder(placeholderId);
			FALogAgent.logD("img", "FAImageLoader", Integer.toHexString(placeholderId));
		}

		Drawable placeholder = params.getPlaceholder();
		if (placeholder != null) {
			requestBuilder = requestBuilder.placeholder(placeholder);
		}

		int errorId = params.getErrorId();
		if (errorId != 0) {
			requestBuilder = requestBuilder.error(errorId);
		}

		Drawable errorDrawable = params.getErrorDrawable();
		if (errorDrawable != null) {
			requestBuilder = requestBuilder.error(errorDrawable);
		}

		int fallbackId = params.getFallbackId();
		if (fallbackId != 0) {
			requestBuilder = requestBuilder.fallback(fallbackId);
		}

		Drawable fallbackDrawable = params.getFallback();
		if (fallbackDrawable != null) {
			requestBuilder = requestBuilder.fallback(fallbackDrawable);
		}

		int[] overrideSize = params.getOverrideSize();
		if (overrideSize != null) {
			// The override size is read as {width, height}. An explicit override takes precedence
			// over the ImageView layout check below.
			requestBuilder = requestBuilder.override(overrideSize[0], overrideSize[1]);
		} else {
			ImageView imageView = params.getTarget();
			if (imageView != null) {
				ViewGroup.LayoutParams imageViewLayoutParams = imageView.getLayoutParams();
				// If either dimension is WRAP_CONTENT, both are overridden with Integer.MIN_VALUE.
				// In Glide this is Target.SIZE_ORIGINAL, so the image loads at full size instead
				// of waiting for a measured view size.
				if (imageViewLayoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT
						|| imageViewLayoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
					requestBuilder = requestBuilder.override(Integer.MIN_VALUE, Integer.MIN_VALUE);
				}
			}
		}

		List transform = new ArrayList<>();
		// Skip-memory-cache takes precedence, and load flags are only used when positive. This
		// branch accepts any non-null thumbnail size, while the flags branch needs both elements
		// above zero. Both pass the second element before the first.
		if (params.isSkipMemoryCache()) {
			int[] thumbnailSize = params.getThumbnailSize();

			if (thumbnailSize != null) {
				transform.add(ImageTransforms.create(thumbnailSize[1], thumbnailSize[0]));
			} else {
				transform.add(ImageTransforms.create());
			}
		} else  if (params.getLoadFlags() > 0) {
			int[] thumbnailSize = params.getThumbnailSize();

			if (thumbnailSize != null && thumbnailSize[0] > 0 && thumbnailSize[1] > 0) {
				transform.add(ImageTransforms.createWithFlags(params.getLoadFlags(), thumbnailSize[1], thumbnailSize[0]));
			} else {
				transform.add(ImageTransforms.createWithFlags(params.getLoadFlags()));
			}
		}
		
		BlurParam blurParam = params.getBlurParam();
		if (blurParam != null) {
			transform.add(new BlurTransformation(context, blurParam));
		}
		
		// An explicit scale type adds its transform here. Because that marks the transformation as
		// set, buildResult then skips its own ImageView-derived scale.
		ImageView.ScaleType scaleType = params.getScaleType();
		if (scaleType != null) {
			switch (scaleType) {
			case CENTER_CROP:
				transform.add(new CenterCrop());
				break;
				
			case FIT_END:
			case FIT_START:
			case FIT_CENTER:
				transform.add(new FitCenter());
				break;
				
			case CENTER_INSIDE:
			case FIT_XY:
				transform.add(new CenterInside());
				break;

			default:
				break;
			}
		}
		
		List<BitmapTransform> transforms = params.getTransforms();
		if (transforms != null && !transforms.isEmpty()) {
			for (BitmapTransform transformation : transforms) {
				// Every custom transform must extend FABaseTransformation; one that does not
				// aborts the whole request with IllegalArgumentException.
				if (transformation instanceof FABaseTransformation == false) {
					throw new IllegalArgumentException("Transformation must be subclass of BaseGlide4Transformation");
				}
				transform.add(new FATransformationAdapter((FABaseTransformation)transformation, requestCache));
			}
		}

		// Transforms run in the order added: cache or flags, blur, scale, then custom. With
		// dontAnimate the combined chain is registered only for WebpDrawable resources through
		// WebpDrawableTransformation.
		if (!transform.isEmpty()) {
			MultiTransformation multi = new MultiTransformation<>(transform);
			if (dontAnimate) {
				requestBuilder = requestBuilder.transform(WebpDrawable.class, new WebpDrawableTransformation(multi));
			} else {
				requestBuilder = requestBuilder.transform(multi);
			}
		}

		return requestBuilder;
	}

	@Override
	public void clearCache() {
		glide.clearMemory();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void release(FAImageResult result) {
		// Other result types are ignored. If the stored source no longer resolves, for example
		// because its activity is now destroyed, the target is not cleared.
		if (result instanceof Glide4ImageResult) {
			Glide4ImageResult glide4Result = (Glide4ImageResult) result;
			Pair<Context, RequestManager> resolveRequestManagerPair = resolveRequestManager(glide4Result.getTag());
			RequestManager requestManager = resolveRequestManagerPair != null ? resolveRequestManagerPair.second : null;
			if (requestManager == null) {
				return;
			}
			requestManager.clear(glide4Result.getTarget());
		}
	}
	
	private static boolean isActivityDestroyed(Activity activity) {
		// A null activity counts as destroyed. isDestroyed is only consulted on API 17 and above,
		// so older releases rely on isFinishing.
		return activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed());
	}
	
	/**
	 * The order of checks matters: FragmentActivity before Activity, and Context last, because
	 * activities are Contexts too. Fragments use their host activity as context and for the
	 * destroyed check. A plain Context is never checked, and any other model yields null.
	 */
	private static Pair<Context, RequestManager> resolveRequestManager(Object model) {
		Pair<Context, RequestManager> pair = null;
		Context context = null;
		RequestManager requestManager = null;
		
		if (model instanceof FragmentActivity) {
			FragmentActivity activity = (FragmentActivity) model;
			if (isActivityDestroyed(activity)) {
				return null;
			}
			context = activity;
			requestManager = Glide.with(activity);
		} else if (model instanceof Activity) {
			Activity activity = (Activity) model;
			if (isActivityDestroyed(activity)) {
				return null;
			}
			context = activity;
			requestManager = Glide.with(activity);
		} else if (model instanceof Fragment) {
			Fragment fragment = (Fragment) model;
			Activity activity = fragment.getActivity();
			if (isActivityDestroyed(activity)) {
				return null;
			}
			context = activity;
			requestManager = Glide.with(fragment);
		} else if (model instanceof android.support.v4.app.Fragment) {
			android.support.v4.app.Fragment fragment = (android.support.v4.app.Fragment) model;
			Activity activity = fragment.getActivity();
			if (isActivityDestroyed(activity)) {
				return null;
			}
			context = activity;
			requestManager = Glide.with(fragment);
		} else if (model instanceof Context) {
			context = (Context) model;
			requestManager = Glide.with((Context)model);
		}
		
		if (context != null && requestManager != null) {
			pair = new Pair<Context, RequestManager>(context, requestManager);
		}
		
		return pair;
	}
}
