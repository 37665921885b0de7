/*
 * Holds one entry of a saved-avatar list. It keeps a role mode from VirtualAvatarRoleType, a
 * selection flag, and, for decorate entries, the saved data that the entry stands for.
 */
package com.zaltatro.fanxing.virtualavatar.entity;

public class AvatarSaveHolder  {

    public int mode = VirtualAvatarRoleType.TYPE_UNKNOW;    // 形象类型
    private boolean checked;
    private VirtualAvatarDecorateEntity.VirtualAvatarSaveData saveData;

    /**
     * Used for entries that carry no saved data, so getSaveData returns null for them.
     */
    public AvatarSaveHolder(int mode) {
        this.mode = mode;
    }

    public AvatarSaveHolder(VirtualAvatarDecorateEntity.VirtualAvatarSaveData saveData) {
        this.mode = VirtualAvatarRoleType.TYPE_DECORATE;
        this.saveData = saveData;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public VirtualAvatarDecorateEntity.VirtualAvatarSaveData getSaveData() {
        return saveData;
    }
}
