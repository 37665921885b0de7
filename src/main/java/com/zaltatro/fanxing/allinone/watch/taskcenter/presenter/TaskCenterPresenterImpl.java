/*
 * Turns the contract's load and reward calls into network requests and hands each parsed answer to
 * the view. Gold, task groups and reward claims go through their protocol classes. The notice, the
 * hourly box status and box opening go through the private request helper, which sends a GET with
 * the session's kugouId and token and parses the answer's data into the requested type. Every
 * callback checks the released flag first, so once release() has run no answer reaches the view or
 * goldNum. The two claim-style calls share RewardCallback, which treats server refusals and
 * network loss differently.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.presenter;

import com.zaltatro.fanxing.allinone.adapter.AdapterProvider;
import com.zaltatro.fanxing.allinone.adapter.taskcenter.TaskCenterAdapter;
import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.FxUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ForwardCallback;
import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.allinone.network.callback.RequestCallback;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterGroupEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterNoticeEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterTaskEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGetRewardResultEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskGoldNumEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.bo.TaskCenterGetRewardBO;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.bo.TaskCenterQueryTaskBO;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.hourlybox.TaskCenterHourlyBoxEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.hourlybox.TaskCenterHourlyBoxOpenEntity;
import com.zaltatro.fanxing.allinone.watch.taskcenter.protocol.TaskCenterQueryProtocol;
import com.zaltatro.fanxing.allinone.watch.taskcenter.protocol.TaskCenterRewardProtocol;
import com.zaltatro.fanxing.allinone.watch.taskcenter.protocol.TaskGoldNumProtocol;
import com.zaltatro.fanxing.core.common.http.HttpClientFactory;
import com.zaltatro.fanxing.core.common.session.UserSession;
import com.zaltatro.fanxing.core.protocol.CoreProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the task center's parts for the view and takes rewards. The sign-in group (signIn 1) goes
 * to showGroup, the other groups, filtered by the task center adapter, to showGroups. Answers that
 * come after release are dropped.
 */
public class TaskCenterPresenterImpl implements TaskCenterContract.TaskCenterPresenter {
    private final TaskCenterContract.TaskCenterContractView view;
    private TaskGoldNumEntity goldNum;
    /**
     * Set only by release() and never cleared; each callback reads it before it touches the view
     * or goldNum.
     */
    private boolean released;

    public TaskCenterPresenterImpl(TaskCenterContract.TaskCenterContractView view) {
        this.view = view;
        // The view is stored before setPresenter, so the view may call into this presenter from
        // inside setPresenter.
        view.setPresenter(this);
    }

    @Override
    public void loadGoldNum() {
        new TaskGoldNumProtocol().request(new RequestCallback<TaskGoldNumEntity>() {
            @Override
            public void onSuccess(TaskGoldNumEntity data) {
                if (!released) {
                    // Cached only after the released check, so getGoldNum returns the last answer
                    // that also reached the view; only success is handled in this callback.
                    goldNum = data;
                    view.showGoldNum(data);
                }
            }
        });
    }

    @Override
    public void loadGroups() {
        view.showLoading();
        new TaskCenterQueryProtocol().queryTaskGroup(new TaskCenterQueryTaskBO(), new ListCallback<TaskCenterGroupEntity>() {
            @Override
            public void onSuccess(List<TaskCenterGroupEntity> groups) {
                if (released) {
                    return;
                }
                TaskCenterAdapter adapter = AdapterProvider.getInstance().getTaskCenterAdapter();
                List<TaskCenterGroupEntity> others = new ArrayList<>();
                if (groups != null) {
                    for (TaskCenterGroupEntity group : groups) {
                        if (group == null) {
                            continue;
                        }
                        // Filtering runs before the sign-in check and the empty check, so the
                        // empty check sees the task list as the adapter left it; with no adapter,
                        // groups pass through unchanged.
                        if (adapter != null) {
                            adapter.filterTasks(group, 0);
                        }
                        // signIn 1 marks the sign-in group, which is shown on its own even when it
                        // has no tasks; every other group needs at least one task to be listed.
                        if (group.getSignIn() == 1) {
                            view.showGroup(group);
                        } else if (!group.getTaskList().isEmpty()) {
                            others.add(group);
                        }
                    }
                }
                // Only the other groups count here. For example, a reply holding just a signIn 1
                // group leads to showGroup and then showEmpty, and a null list leads straight to
                // showEmpty.
                if (others.isEmpty()) {
                    view.showEmpty();
                } else {
                    view.showGroups(others);
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (!released) {
                    view.hideLoading();
                    view.showLoadError();
                }
            }

            @Override
            public void onNetworkError() {
                // Loss of network counts as a failure with no code and no message, so both cases
                // hide loading and show the load error.
                onFail(null, null);
            }
        });
    }

    @Override
    public void loadNotice() {
        request(FxUrlKeys.taskAnnouncement, TaskCenterNoticeEntity.class, new RequestCallback<TaskCenterNoticeEntity>() {
            @Override
            public void onSuccess(TaskCenterNoticeEntity notice) {
                // A null notice is dropped instead of being passed to the view.
                if (!released && notice != null) {
                    view.showNotice(notice);
                }
            }
        });
    }

    @Override
    public void loadHourlyBox() {
        request(FxUrlKeys.hourlyBoxStatus, TaskCenterHourlyBoxEntity.class, new RequestCallback<TaskCenterHourlyBoxEntity>() {
            @Override
            public void onSuccess(TaskCenterHourlyBoxEntity box) {
                if (!released && box != null) {
                    // false tells the view this box came from a load, not from a user action.
                    view.showHourlyBox(box, false);
                }
            }
        });
    }

    @Override
    public void requestReward(TaskCenterTaskEntity task, boolean isSign) {
        // Only the task id and the sign flag are set, so the BO's entrance type keeps its default.
        final TaskCenterGetRewardBO bo = new TaskCenterGetRewardBO().setTaskId(task.getTaskId()).setSign(isSign);
        new TaskCenterRewardProtocol().request(bo, new RewardCallback<TaskGetRewardResultEntity>() {
            @Override
            public void onSuccess(TaskGetRewardResultEntity result) {
                if (released || result == null) {
                    return;
                }
                if (result.getTaskGetRewardBo() == null) {
                    // A result without its BO gets the one sent here, so the view can tell which
                    // task the result belongs to and whether it was a sign-in.
                    result.setTaskGetRewardBo(bo);
                }
                view.onRewardResult(result);
            }

        });
    }

    @Override
    public void openHourlyBox(TaskCenterHourlyBoxEntity box) {
        // Failures go through RewardCallback, so a refusal shows the server's code and message.
        // Unlike the notice and box loads, a null answer is still passed on to the view.
        request(FxUrlKeys.hourlyBoxOpen, TaskCenterHourlyBoxOpenEntity.class, new RewardCallback<TaskCenterHourlyBoxOpenEntity>() {
            @Override
            public void onSuccess(TaskCenterHourlyBoxOpenEntity opened) {
                if (!released) {
                    view.onHourlyBoxOpened(opened);
                }
            }

        });
    }

    @Override
    public TaskGoldNumEntity getGoldNum() {
        // Null until a gold answer arrives before release.
        return goldNum;
    }

    @Override
    public void release() {
        // Requests already in flight keep running; this only makes their callbacks skip the view.
        released = true;
    }

    /** A reward's answer: a refusal shows the server's error, no network the load error. */
    private abstract class RewardCallback<T> extends RequestCallback<T> {
        /**
         * As an inner class it reads the enclosing presenter's released flag and view.
         */
        @Override
        public void onFail(Integer errorCode, String errorMessage) {
            if (!released) {
                view.showRewardError(errorCode, errorMessage);
            }
        }

        @Override
        public void onNetworkError() {
            if (!released) {
                view.showLoadError();
            }
        }
    }

    /**
     * A task center request of the logged-in user to the address that the configuration gives for
     * the key; the answer's data, read as CoreProtocol.readAnswer does, goes to the callback.
     */
    private <T> void request(FxConfigKey key, final Class<T> type, final RequestCallback<T> callback) {
        // A GET to the address configured for key, carrying the session's kugouId and token.
        HttpClientFactory.defaultRequest()
                .get()
                .url(key)
                .param("kugouId", UserSession.getKugouId())
                .param("token", UserSession.getKugouToken())
                .execute(new ForwardCallback<String>(callback) {
                    @Override
                    public void onSuccess(String text) {
                        // readAnswer sends answers it rejects to this wrapper's onFail. For
                        // accepted answers, the lambda parses the data into type and then calls
                        // the caller's onSuccess.
                        CoreProtocol.readAnswer(text, this::onFail,
                                data -> callback.onSuccess(CoreProtocol.parseData(data, type)));
                    }
                });
    }
}
