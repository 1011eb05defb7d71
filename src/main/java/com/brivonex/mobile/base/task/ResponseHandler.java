/*
 * Carries request results from worker threads back to this handler's thread and routes them to the
 * controller that sent them. sendResultWithCode packs the controller and the result into an array,
 * with the request code as what and 99999 as arg1 when a request ran. handleMessage acts only on
 * arg1 99999: it delivers results for cacheable requests, then hides the bound view whenever a
 * controller is present.
 */
package com.brivonex.mobile.base.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.loader.request.Request;
import com.brivonex.mobile.net.response.ApiResponse;

/**
 * <p>
 *  统一响应Handler。
 *  无论HTTP请求发起是否成功，都会被通知到此类，以执行其自身的后续行为。
 * </p>
 */
public class ResponseHandler extends Handler{

	/**
	 * The controller set last; results do not use it, each one carries its own controller.
	 */
	private Controller controller = null;
	private Context context;


	public ResponseHandler(Context context){
		this.context = context;
	}

    /**
     * 提供接口
     * @return
     */
    public final Context getContext(){
        return context;
    }

    /**
     * 设置请求控制器，用于处理请求结果，以及界面更新
     * @param controller 控制器对象
     */
    public final void setController(Controller controller) {
    	this.controller = controller;
    	if(this.controller != null){
    		// Each call re-initializes the controller with this handler's context and the handler
    		// itself.
    		this.controller.init(context, this);
    	}
    }

    /**
     * 处理请求返回结果，由于请求可能在其他的线程中执行，所以需要调用该方法重发消息，
     * 待界面UI刷新时，则会触发handleMessage方法进行界面更新
     * @param object 需要处理的对象，在这里一般是http请求结果
     */
    public final void sendResult(Object object) {

		Message message = new Message();
		message.obj = object;
		// These messages leave arg1 at 0, so handleMessage here does not act on them.
		message.what =115;
		sendMessage(message);
    }

    /**
     * 带请求标识，处理请求返回结果，由于请求可能在其他的线程中执行，所以需要调用该方法重发消息，
     * 待界面UI刷新时，则会触发handleMessage方法进行界面更新
     * @param object 需要处理的对象，在这里一般是http请求结果
     * @param requestCode 请求码，用于标识请求，一个activity中可以存在多个请求，并且不同的请求
     *  在请求返回之后可能需要不同的处理，比如界面展现等
     * @param errorCode 错误码，为99999时表示请求线程返回的结果
     * @param controller 发出该请求的控制器，结果交给它处理
     */
    public final void sendResultWithCode(Object object, int requestCode, int errorCode, Controller controller) {

		Message message = new Message();
		message.obj = new Object[] {controller, object};
		message.what =requestCode;
		message.arg1 = errorCode;
		message.arg2 = 0;
		sendMessage(message);
    }

    /**
     * 该方法由UI线程直接调用，直接在该方法中进行界面UI的更新
     */
    public void handleMessage(Message msg) {
    	super.handleMessage(msg);

    	int requestCode = msg.what;
    	// 只处理请求线程发回的结果
    	if(msg.arg1 == 99999){
			Controller controller = (Controller) ((Object[]) msg.obj)[0];
			try {
				Object object = ((Object[]) msg.obj)[1];
				if(controller != null){
					Request request = controller.getRequest(requestCode);
					// A result is delivered only when the controller still holds a cacheable
					// request for the code; for example, a successful response for code 3 reaches
					// handleResult(response, 3) and then releases that request, while a failed one
					// goes to showError with its error.
					if(request != null && request.isCacheable()){
						if(object != null && object instanceof ApiResponse){
							ApiResponse response = (ApiResponse)object;
							if(response.isSuccess()&& !response.hasError()){
								controller.handleResult(response, requestCode);
								request.release();
							}else{
								controller.showError(response, response.getError(),requestCode);
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(controller != null){
					controller.hideView(requestCode);
				}
			}
    	}

    }
}
