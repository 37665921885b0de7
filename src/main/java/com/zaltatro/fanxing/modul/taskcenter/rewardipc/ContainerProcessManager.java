/*
 * Starts, binds and tears down the reward-video container service for the calling process.
 * startService2 passes this process's client Messenger in the start intent, then binds so that a
 * death recipient can be linked to the returned binder. When that binder dies, or stopService2 is
 * called, releaseBinder unlinks the recipient, unbinds one business and the service connection,
 * and resets ContainerProcessIpc. After that, the next bind must go through a new handshake.
 */
package com.zaltatro.fanxing.modul.taskcenter.rewardipc;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zaltatro.fanxing.allinone.common.base.Logger;
import com.zaltatro.fanxing.core.common.levelicon.AccountJumpHelper;
import com.zaltatro.fanxing.modul.taskcenter.ContainerProcessService;

/**
 * 容器进程看广告对象管理对象
 */

public class ContainerProcessManager {
    // 保存容器进程对象
    private IBinder remoteBinder;
    // 死亡监听
    private ContainerProcessManager.BinderDeathRecipient deathRecipient;
    /**
     * Built once from the context at singleton creation; the same intent is used for start, bind
     * and stop, with its extra overwritten on each start.
     */
    private Intent serviceIntent = new Intent(AccountJumpHelper.getContext(), ContainerProcessService.class);
    private ServiceConnection serviceConnection;

    private static final class ManagerHolder {
        private static final ContainerProcessManager instance = new ContainerProcessManager();
    }

    public static ContainerProcessManager getInstance() {
        return ManagerHolder.instance;
    }

    private ContainerProcessManager() {
    }

    /**
     * 启动服务进程
     */
    public void startService2() {
        Logger.debug("ContainerProcessManager","startService");
        try {
            serviceIntent.putExtra("CLIENT_MESSENGER",
                    ContainerProcessIpc.getInstance().getClientMessenger());
            // Because the service is started as well as bound, it keeps running after unbind until
            // stopService2 calls stopService.
            AccountJumpHelper.getContext().startService(serviceIntent);
            AccountJumpHelper.getContext().bindService(serviceIntent, getServiceConnection(), Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止服务进程
     */
    public void stopService2() {
        Logger.debug("ContainerProcessManager","stopService");
        // 先释放之前存在的引用
        releaseBinder();
        try {
            AccountJumpHelper.getContext().stopService(serviceIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解绑服务
     */
    private void unbindRemoteService() {
        // The null check makes repeated releases skip the unbind; serviceConnection is nulled so
        // the next start creates a fresh connection.
        try {
            if (serviceConnection != null) {
                ContainerProcessIpc.getInstance().unbindOneService();
                AccountJumpHelper.getContext().unbindService(serviceConnection);
                serviceConnection = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ServiceConnection getServiceConnection() {
        if (serviceConnection == null) {
            serviceConnection = new ContainerProcessManager.ContainerServiceConnection();
        }
        return serviceConnection;
    }

    /**
     * 释放服务
     */
    public void releaseBinder() {
        try {
            if (remoteBinder != null) {
                if (deathRecipient != null) {
                    // Unlinking before dropping the reference stops this recipient from calling
                    // releaseBinder again for the old binder.
                    remoteBinder.unlinkToDeath(deathRecipient, 0);
                    deathRecipient = null;
                }
                remoteBinder = null;
            }
            unbindRemoteService();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when there was no binder, so stopService2 always clears the IPC state.
        ContainerProcessIpc.getInstance().reset();
    }

    private void linkBinder(IBinder service) {
        try {
            // One recipient is reused across connections until releaseBinder nulls it.
            if (deathRecipient == null) {
                deathRecipient = new ContainerProcessManager.BinderDeathRecipient();
            }
            if (service != null) {
                remoteBinder = service;
                service.linkToDeath(deathRecipient, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 监听binder连接状态
     */
    private class ContainerServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            linkBinder(service);
        }

        /**
         * Nothing happens here; cleanup after the process dies relies on the death recipient.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * 死亡监听
     */
    private class BinderDeathRecipient implements IBinder.DeathRecipient {
        @Override
        public void binderDied() {
            Logger.debug("ContainerProcessManager", "Reward Video binderDied");
            try {
                releaseBinder();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
