package me.quarero.lib.utils.models.xtra;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import me.quarero.lib.utils.models.order.OrderMaster;

public class VM_Order extends ViewModel {

    MutableLiveData<OrderMaster> orderMaster;  //OrderMaster

    /**
     * Created on first use with an empty OrderMaster, so the first value is never null.
     */
    public MutableLiveData<OrderMaster> getOrderMaster() {
        if(orderMaster == null){
            orderMaster = new MutableLiveData<>();
            orderMaster.setValue(new OrderMaster());
        }
        return orderMaster;
    }
}
