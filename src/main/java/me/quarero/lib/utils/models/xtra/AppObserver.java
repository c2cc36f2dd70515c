/*
 * Shares the current Users record and store data between screens as LiveData held in a ViewModel.
 * The Users value mirrors AppStatic: getUsers reloads it from AppStatic on each call and setUsers
 * writes both, so the static holder and observers stay aligned. The store and address holders are
 * created lazily on first get, each seeded with an empty Store, StoreAddr or list so observers
 * never start from a null value.
 */
package me.quarero.lib.utils.models.xtra;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import me.quarero.lib.utils.models.store.Store;
import me.quarero.lib.utils.models.store.StoreAddr;

public class AppObserver extends ViewModel {

    /**
     * Re-pushing the static value on every call notifies current observers again even if nothing
     * changed; LiveData requires setValue to run on the main thread.
     */
    public MutableLiveData<Users> getUsers() {
        if(users == null){
            users = new MutableLiveData<>();
        }
        users.setValue(AppStatic.getUsers());
        return users;
    }

    public void setUsers(Users usr) {
        AppStatic.setUsers(usr);
        users.setValue(usr);
    }

    MutableLiveData<Users> users = new MutableLiveData<>();  //Users

    MutableLiveData<Store> myStore;  //Store
    MutableLiveData<Store> store;  //Store
    MutableLiveData<ArrayList<StoreAddr>> myStoreAddrs;  //Store addresses
    MutableLiveData<StoreAddr> myStoreAddr;  //Store address

    public MutableLiveData<Store> getMyStore() {
        if(myStore == null){
            myStore = new MutableLiveData<>();
            myStore.setValue(new Store());
        }
        return myStore;
    }

    public MutableLiveData<Store> getStore() {
        if(store == null){
            store = new MutableLiveData<>();
            store.setValue(new Store());
        }
        return store;
    }

    public MutableLiveData<ArrayList<StoreAddr>> getMyStoreAddrs() {
        if(myStoreAddrs == null){
            myStoreAddrs = new MutableLiveData<>();
            myStoreAddrs.setValue(new ArrayList<>());
        }
        return myStoreAddrs;
    }

    public MutableLiveData<StoreAddr> getMyStoreAddr() {
        if(myStoreAddr == null){
            myStoreAddr = new MutableLiveData<>();
            myStoreAddr.setValue(new StoreAddr());
        }
        return myStoreAddr;
    }
}
