package me.quarero.lib.utils.models.xtra;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import me.quarero.lib.utils.models.itms.StoreItem;

public class VM_Items extends ViewModel {

    MutableLiveData<StoreItem> storeItem;  //StoreItem

    /**
     * Created on first use with an empty StoreItem, so the first value is never null.
     */
    public MutableLiveData<StoreItem> getStoreItem() {
        if(storeItem == null){
            storeItem = new MutableLiveData<>();
            storeItem.setValue(new StoreItem());
        }
        return storeItem;
    }
}
