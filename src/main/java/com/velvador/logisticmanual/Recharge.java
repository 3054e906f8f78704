/*
 * Shows a fixed list of five recharge packages, lets the user pick one, and starts a WeChat
 * payment for it. onCreate binds the views, reads the saved ticket and registers with the WeChat
 * API before init fills the list. After any row or checkbox tap, exactly one package is marked and
 * its id is held in productid. The confirm button calls wxpaySignature, which signs and posts the
 * ticket and product id and passes the returned prepay fields to the WeChat app. The nonce,
 * timestamp, signed string and signature live in shared fields that each request overwrites.
 */
package com.velvador.logisticmanual;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvador.logisticmanual.bean.Product;
import com.velvador.logisticmanual.common.Apiurl;
import com.velvador.logisticmanual.common.Ts;
import com.velvador.logisticmanual.crc.Crc;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Recharge extends Activity {
    @BindView(R.id.btnsure)
    Button btnsure;
    @BindView(R.id.lvproduct)
    ScrollViewWithListView lvproduct;
    private String ticket = "";
    private String carnumber = "";
    private SharedPreferences preferences;
    private String nonce = "";
    private String stamp = "";
    private String data = "";
    private String crc = "";
    private String message = "";
    private Product product;
    private List<Product> products = new ArrayList<Product>();
    private ProductAdapter productadapter;
    /**
     * Starts as "4", the first constructor argument of the fourth package, so pressing confirm
     * without choosing sends that id.
     */
    private String productid = "4";
    /**
     * onCreate stores the most recently created Recharge here.
     */
    public static Recharge instance;

    private static final String APP_ID = "WECHAT_APP_ID_PLACEHOLDER";

    private IWXAPI api;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge);
        ButterKnife.bind(this);
        instance = this;
        preferences = getSharedPreferences("logisticmanualinfo", MODE_PRIVATE);
        ticket = preferences.getString("ticket", "");
        // This same api object later sends the PayReq, so registration has to happen before
        // wxpaySignature runs.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
        // init uses lvproduct, so it runs only after ButterKnife.bind has filled the fields.
        init();
    }


    //初始化充值商品列表
    private void init() {
        // The five packages are hard-coded. Their order here sets row positions 0 to 4, and the
        // click handlers use those positions as indexes into products.
        product = new Product("1", "10.0", "10.0", "10", "1.00", "false", "false");
        products.add(product);

        product = new Product("2", "45.0", "30.0", "45", "0.67", "false", "false");
        products.add(product);

        product = new Product("3", "100.0", "50.0", "100", "0.50", "false", "false");
        products.add(product);

        product = new Product("4", "300.0", "100.0", "300", "0.33", "true", "true");
        products.add(product);

        product = new Product("5", "1000.0", "300.0", "1000", "0.30", "false", "false");
        products.add(product);


        productadapter = new ProductAdapter(Recharge.this);
        lvproduct.setAdapter(productadapter);
        // A row tap records that row's id, clears every check flag, sets only this row's flag and
        // redraws, so the checkboxes follow the flags. For example, tapping row 1 while row 3 is
        // checked leaves only row 1 checked, with productid set to that product's getId().
        lvproduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                productid = products.get(position).getId();

                for (int i = 0; i < products.size(); i++) {
                    products.get(i).setCheck("false");
                }
                products.get(position).setCheck("true");
                productadapter.notifyDataSetChanged();
            }
        });


    }

    /**
     * Posts a signed request carrying the ticket and stores the reply's msg in message.
     */
    private void refreshIntegral() {


        String api = Apiurl.RefreshIntegral;
        String url = api + "?ticket=" + ticket;

        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);

        // The signed string joins key and value pairs in alphabetical key order with no
        // separators; the payment request below adds productId.
        data = "nonce" + nonce + "platform" + Apiurl.platform + "ticket" + ticket + "timestamp" + stamp;
        Crc crc1 = new Crc();
        crc = crc1.getCrc32(data);
        if (crc.length() != 8) {
            crc = crc1.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);

        // tag(this) links the request to this activity so OkGo can cancel it by tag.
        OkGo.<String>post(url)
                .tag(this)
                .headers("platform", Apiurl.platform)
                .headers("timestamp", stamp)
                .headers("nonce", nonce)
                .headers("signature", crc)
                .params("ticket", ticket)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        System.out.println("con" + response.body());
                        String con = response.body();

                        try {
                            JSONObject jsonObject = new JSONObject(con);
                            String code = jsonObject.getString("code");
                            message = jsonObject.getString("msg");
                            String data = jsonObject.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + message);
                            System.out.println("data" + data);


                            if (code.equals("0")) {


                            } else {


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });

    }


    /**
     * Adapts the outer products list, so changes to that list and its check flags show after
     * notifyDataSetChanged. Item ids are simply positions.
     */
    public class ProductAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater inflater;

        public ProductAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Object getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;
            // A row is inflated once and then reused, with its ViewHolder kept in the view's tag,
            // which saves the findViewById calls on later passes.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.itemmoney,
                        null);
                holder.cbproduct = convertView.findViewById(R.id.cbproduct);
                holder.ivproduct = convertView.findViewById(R.id.ivproduct);
                holder.tvproductnum = convertView.findViewById(R.id.tvproductnum);
                holder.tvproductprice = convertView.findViewById(R.id.tvproductprice);
                holder.tvproductoriginal = convertView.findViewById(R.id.tvproductoriginal);
                holder.tvproductaverage = convertView.findViewById(R.id.tvproductaverage);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both branches set visibility because a reused row may still carry the previous row's
            // state.
            if (products.get(position).getRecommend().equals("true")) {
                holder.ivproduct.setVisibility(View.VISIBLE);
            } else {
                holder.ivproduct.setVisibility(View.GONE);
            }

            if (products.get(position).getCheck().equals("true")) {
                holder.cbproduct.setChecked(true);
            } else {
                holder.cbproduct.setChecked(false);
            }


            holder.tvproductnum.setText(products.get(position).getIntegral() + "个");

            holder.tvproductprice.setText("¥" + products.get(position).getPrice() + "元");

            holder.tvproductoriginal.setText("(" + products.get(position).getOriginal() + "元)");
            // setFlags replaces the paint's flags with strike-through alone, which crosses out the
            // original price text.
            holder.tvproductoriginal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            holder.tvproductaverage.setText(products.get(position).getAverage());

            // The checkbox gets the same single-selection update as a row tap. Because
            // notifyDataSetChanged redraws every row from the check flags, the box ends up showing
            // the model even though a tap would toggle it by itself.
            holder.cbproduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    productid = products.get(position).getId();
                    for (int i = 0; i < products.size(); i++) {
                        products.get(i).setCheck("false");
                    }
                    products.get(position).setCheck("true");
                    productadapter.notifyDataSetChanged();

                }
            });


            return convertView;

        }

    }

    /**
     * Caches the six views of one itemmoney row so getView can refill a reused row without
     * searching for them again.
     */
    class ViewHolder {
        public CheckBox cbproduct;
        public ImageView ivproduct;
        public TextView tvproductnum;
        public TextView tvproductprice;
        public TextView tvproductoriginal;
        public TextView tvproductaverage;

    }

    private void wxpaySignature() {
        String api = Apiurl.WxpaySignature;
        // productId goes into the query string, the form parameters and the signed string, so all
        // three carry the value chosen in the list at the moment of the click.
        String url = api + "?ticket=" + ticket + "&productId=" + productid;
        nonce = UUID.randomUUID().toString();
        stamp = Ts.tm();
        System.out.println(stamp);
        System.out.println(nonce);
        // With productId added, the keys stay in alphabetical order. For example, nonce "n1",
        // platform "a", productId "4", ticket "t9" and timestamp "100" give
        // "noncen1platformaproductId4tickett9timestamp100".
        data = "nonce" + nonce + "platform" + Apiurl.platform + "productId" + productid + "ticket" + ticket + "timestamp" + stamp;
        Crc crc1 = new Crc();
        crc = crc1.getCrc32(data);
        // When getCrc32 returns a string that is not 8 characters long, the result of
        // addZeroForNum(crc, 8) replaces it and becomes the signature header.
        if (crc.length() != 8) {
            crc = crc1.addZeroForNum(crc, 8);
        }
        System.out.println("crc" + crc);

        OkGo.<String>post(url)
                .tag(this)
                .headers("platform", Apiurl.platform)
                .headers("timestamp", stamp)
                .headers("nonce", nonce)
                .headers("signature", crc)
                .params("ticket", ticket)
                .params("productId", productid)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        System.out.println("con" + response.body());
                        String con = response.body();

                        try {
                            JSONObject jsonObject = new JSONObject(con);
                            String code = jsonObject.getString("code");
                            message = jsonObject.getString("msg");
                            String data = jsonObject.getString("data");
                            System.out.println("code" + code);
                            System.out.println("message" + message);
                            System.out.println("data" + data);


                            // On code "0", the data string is itself JSON holding the prepay
                            // fields. Each field is copied into a PayReq along with this screen's
                            // app id and sent through the registered api, which hands the payment
                            // to WeChat.
                            if (code.equals("0")) {
                                JSONObject jo = new JSONObject(data);
                                String tradeid = jo.getString("tradeid");
                                String partnerid = jo.getString("partnerid");
                                String prepayid = jo.getString("prepayid");
                                String noncestr = jo.getString("noncestr");
                                String timestamp = jo.getString("timestamp");
                                String packages = jo.getString("package");
                                String sign = jo.getString("sign");

                                PayReq req = new PayReq();
                                req.appId = APP_ID;
                                req.partnerId = partnerid;
                                req.prepayId = prepayid;
                                req.packageValue = packages;
                                req.nonceStr = noncestr;
                                req.timeStamp = timestamp;
                                req.sign = sign;
                                // The Recharge.this qualifier is needed because the enclosing
                                // method's local String named api shadows the IWXAPI field here.
                                Recharge.this.api.sendReq(req);

                            } else {
                                // Any other code shows the server's msg as a long toast and sends
                                // nothing to WeChat.
                                Toast.makeText(Recharge.this, message, Toast.LENGTH_LONG).show();

                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON or lacks a needed key lands here and only
                            // prints the stack trace.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @OnClick(R.id.btnsure)
    public void onClick() {

        // Each tap requests a fresh signed prepay order for the current productid.
        wxpaySignature();

    }
}
