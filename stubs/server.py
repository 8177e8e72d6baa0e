#!/usr/bin/env python3
"""Stand-in for the app's order server (ServerCalls.Apis.BaseUrl), for tests and the start only.

It serves just the paths the app calls, under /ccm_api/. Its data comes from seed.json beside it and
lives in memory with whatever the app sends; every answer is computed from the request and that
data. Bodies come as form fields (Volley) or as a JSON object (Retrofit).
Usage: python3 stubs/server.py [--port 8765]
"""
import argparse
import datetime
import json
import os
import threading
from decimal import Decimal, ROUND_HALF_UP
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs

PREFIX = "/ccm_api/"
LOCK = threading.Lock()
DATA = {}


def load_seed():
    with open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "seed.json")) as f:
        DATA.update(json.load(f))


def ids(value):
    """A comma list such as "1,2" as a list of ints; blanks are left out."""
    return [int(v) for v in str(value).split(",") if v.strip()]


def division_name(division_id):
    return next((d["name"] for d in DATA["divisions"] if d["id"] == division_id), "")


def login(req):
    user = next((u for u in DATA["users"] if u["username"] == req.get("username")), None)
    if user is None or user["password"] != req.get("password") or req.get("dbname") != DATA["dbname"]:
        return {"status": "false", "msg": "Invalid user name or password"}
    divisions = ids(user["division_id"])
    data = {
        "id": str(user["id"]), "type": user["type"], "dbname": DATA["dbname"], "firm_name": user["firm_name"],
        "division_id": ",".join(str(d) for d in divisions),
        "division_name": ",".join(division_name(d) for d in divisions),
        "division_array": [{"id": d, "name": division_name(d)} for d in divisions],
        "last_login_time": user["last_login_time"],
    }
    user["last_login_time"] = datetime.datetime.now().strftime("%Y-%m-%d %H:%M:%S")
    return {"status": "true", "msg": "Login successful", "data": data}


def stockists_of_employee(req):
    employee = user(req.get("emp_id"))
    mine = employee.get("stockists", []) if employee else []
    rows = [client_row(c) for c in DATA["clients"] if c["id"] in mine]
    return {"numRows": len(rows), "data": rows}


def drugs(req):
    wanted = ids(req.get("division", ""))
    rows = [{"id": str(d["id"]), "drug_name": d["drug_name"], "composition_name": d["composition_name"],
             "division_id": str(d["division_id"]), "divisionname": division_name(d["division_id"])}
            for d in DATA["drugs"] if d["division_id"] in wanted]
    return {"numResults": len(rows), "results": rows}


def user(user_id):
    return next((u for u in DATA["users"] if str(u["id"]) == str(user_id)), None)


def client(client_id):
    return next((c for c in DATA["clients"] if str(c["id"]) == str(client_id)), None)


def find_order(order_id):
    return next((o for o in DATA["orders"] if str(o["id"]) == str(order_id)), None)


def client_row(c):
    return {k: str(v) for k, v in c.items() if k != "suppliers"}


def clients_of_supplier(req):
    rows = [client_row(c) for c in DATA["clients"] if str(req.get("supplier_id")) in [str(s) for s in c["suppliers"]]]
    return {"numRows": len(rows), "data": rows}


def shown_type(kind):
    return {"customer": "Patient", "institution": "Hospital"}.get(kind, kind.capitalize())


def price_list(req):
    """Products of the session's divisions with the supplier's prices and batches; a rate approved
    for this receiver replaces the net rate."""
    supplier = user(req.get("supplier_id")) or {}
    receiver = client(req.get("receiver_id"))
    special = approved_rates(req.get("supplier_id"), req.get("receiver_id"))
    rows = []
    for d in DATA["drugs"]:
        if d["division_id"] not in ids(req.get("division_id", "")):
            continue
        rows.append({
            "id": d["id"], "drug_name": d["drug_name"], "ProductCode": d["product_code"],
            "pts": str(d["pts"]), "ptr": str(d["ptr"]), "ptd": str(d["ptd"]), "mrp": str(d["mrp"]),
            "net_rate": str(special.get(d["id"], d["net_rate"])), "sell_price": d["sell_price"],
            "special_price": special.get(d["id"], d["special_price"]),
            "scheme": d["scheme"], "sch_percent": str(d["sch_percent"]), "division_name": division_name(d["division_id"]),
            "batch_array": json.dumps(d["batches"]) if d["batches"] else "0",
        })
    return {"numResults": len(rows), "supplier_type": supplier.get("type", ""),
            "receiver_type": shown_type(receiver["type"]) if receiver else "",
            "cash_discount": str(supplier.get("cash_discount", "")), "order_threshold": str(supplier.get("order_threshold", "")),
            "results": rows}


def money(value):
    return float(Decimal(str(value)).quantize(Decimal("0.01"), ROUND_HALF_UP))


def totals(order):
    """The order's total from its lines, and the supplier's cash discount once it reaches the threshold."""
    total = money(sum(Decimal(str(l["qty"])) * Decimal(str(l["net_rate"])) for l in order["lines"]))
    supplier = user(order["supplier_id"]) or {}
    discount = supplier.get("cash_discount", 0) if total >= supplier.get("order_threshold", float("inf")) else 0
    return total, money(discount)


def submit_order(req):
    lines = [{"product_id": int(l["product_id"]), "qty": int(l["qty"]), "batch_no": l.get("batch_no", ""),
              "net_rate": float(l["net_rate"])} for l in json.loads(req.get("products", "[]"))]
    if not lines or any(l["qty"] <= 0 for l in lines):
        return {"status": "false", "msg": "Every product needs a quantity"}
    order_id = int(req.get("order_id") or 0)
    order = find_order(order_id) if order_id else None
    if order is None:
        order = {"id": max(o["id"] for o in DATA["orders"]) + 1, "supplier_id": int(req["supplier_id"]),
                 "rec_id": int(req["rec_id"]), "rec_type": req.get("customer_type", ""),
                 "date": datetime.datetime.now().strftime("%Y-%m-%d %H:%M:%S"), "reject_reason": "", "is_order_cancel": 0}
        DATA["orders"].append(order)
        msg = "Order placed successfully"
    else:
        msg = "Order updated successfully"
    order.update(lines=lines, status="Pending")
    total, discount = totals(order)
    return {"status": "true", "msg": msg, "order_id": order["id"], "total": total, "cash_discount": discount}


def drug(drug_id):
    return next(d for d in DATA["drugs"] if d["id"] == int(drug_id))


def order_details(req):
    """One order's lines with product names and subtotals, and its totals."""
    order = find_order(req.get("order_id"))
    if order is None:
        return {"status": "false", "msg": "No such order", "results": [], "images": []}
    lines = [{"drug_id": l["product_id"], "drug_name": drug(l["product_id"])["drug_name"], "qty": l["qty"],
              "batch_no": l["batch_no"], "net_rate": l["net_rate"], "sub_total": money(l["qty"] * l["net_rate"])}
             for l in order["lines"]]
    total, discount = totals(order)
    return {"status": "true", "order_id": order["id"], "status_name": order["status"], "total": total,
            "cash_discount": discount, "results": lines, "images": []}


def orders(req):
    """The supplier's orders, newest first; rec_id other than 0 keeps that receiver's only."""
    rows = []
    for o in sorted(DATA["orders"], key=lambda o: o["id"], reverse=True):
        if str(o["supplier_id"]) != str(req.get("supplier_id")) or req.get("rec_id", "0") not in ("0", "", str(o["rec_id"])):
            continue
        total, discount = totals(o)
        receiver = client(o["rec_id"]) or {}
        rows.append({"id": o["id"], "rec_id": o["rec_id"], "receiver_name": receiver.get("firm_name", ""),
                     "firm_name": (user(o["supplier_id"]) or {}).get("firm_name", ""), "type": o["rec_type"],
                     "date": o["date"], "status": o["status"], "total": total, "cash_discount": discount,
                     "reject_reason": o["reject_reason"], "is_order_cancel": o["is_order_cancel"]})
    return {"numResults": len(rows), "results": rows}


def change_status(req):
    order = find_order(req.get("order_id"))
    if order is None:
        return {"status": "false", "msg": "No such order"}
    if order["is_order_cancel"]:
        return {"status": "false", "msg": "The order is already cancelled"}
    order["status"] = req.get("status") or order["status"]
    order["is_order_cancel"] = 1 if order["status"] == "Cancelled" else 0
    return {"status": "true", "msg": "Order status changed to " + order["status"], "order_status": order["status"]}


def claim_rows(supplier_id):
    """One claim row per line of the supplier's approved orders billed below the product's PTS."""
    rows = []
    for o in DATA["orders"]:
        if str(o["supplier_id"]) != str(supplier_id) or o["status"] != "Approved" or o["is_order_cancel"]:
            continue
        for l in o["lines"]:
            d = drug(l["product_id"])
            diff = Decimal(str(d["pts"])) - Decimal(str(l["net_rate"]))
            if diff <= 0:
                continue
            receiver = client(o["rec_id"]) or {}
            row = {"year": o["date"][:4], "month": o["date"][5:7], "division_id": d["division_id"],
                   "drug_name": d["drug_name"], "receiver_name": receiver.get("firm_name", ""), "receiver_type": o["rec_type"],
                   "order_id": o["id"], "reference_no": "ORD/%s/%d" % (o["date"][:4], o["id"]), "pts": d["pts"],
                   "billing_rate": l["net_rate"], "diff_in_cost": money(diff),
                   "margin_on_billing": money(diff * 100 / Decimal(str(l["net_rate"]))),
                   "total_diff": money(diff * l["qty"]), "claimed_amount": money(diff * l["qty"]),
                   "total_sale_qty": l["qty"], "total_sale_amount": money(Decimal(str(l["net_rate"])) * l["qty"]),
                   "invoice_date": o["date"][:10]}
            if d["sch_percent"]:
                row["product_percent"] = "%s%%" % d["sch_percent"]
            rows.append(row)
    return rows


def distributor_of(supplier_id):
    distributor_id = (client(supplier_id) or {}).get("distributor_id")
    return next((x["name"] for x in DATA["distributors"] if str(x["id"]) == str(distributor_id)), "")


def note_key(supplier_id, year, month, division_id):
    return "%s-%s-%s-%s" % (supplier_id, year, month, division_id)


def credit_notes(req):
    """The supplier's credit notes: one per month and division, summing its claim rows."""
    supplier = user(req.get("supplier_id")) or {}
    distributor = distributor_of(req.get("supplier_id"))
    notes = {}
    for r in claim_rows(req.get("supplier_id")):
        key = note_key(req.get("supplier_id"), r["year"], r["month"], r["division_id"])
        note = notes.setdefault(key, {"credit_month": r["month"], "credit_year": r["year"], "division_id": str(r["division_id"]),
                                      "supplier_id": str(req.get("supplier_id")), "supplier_name": supplier.get("firm_name", ""),
                                      "distributor_name": distributor, "total": Decimal("0")})
        note["total"] += Decimal(str(r["claimed_amount"]))
    rows = []
    for key in sorted(notes, reverse=True):
        note = notes[key]
        total = note.pop("total")
        note["total_credit_amount"] = str(money(total))
        note["total_approved_amount"] = str(money(total if key in DATA["approved_credit_notes"] else 0))
        rows.append(note)
    return {"numResults": len(rows), "results": rows}


def claim_details(req):
    """The claim rows of one credit note (supplier, month, year, division) and its summary."""
    key = note_key(req.get("supplier_id"), req.get("year"), req.get("month"), req.get("division_id"))
    rows = [r for r in claim_rows(req.get("supplier_id"))
            if note_key(req.get("supplier_id"), r["year"], r["month"], r["division_id"]) == key]
    credit_data = {"claim_document_no": "CN/" + key, "supplier_name": (user(req.get("supplier_id")) or {}).get("firm_name", ""),
                   "distributor_name": distributor_of(req.get("supplier_id")),
                   "claim_type": "Rate Difference", "claim_month_year": "%s-%s" % (req.get("month"), req.get("year")),
                   "division_name": division_name(int(req.get("division_id") or 0)),
                   "status_string": "Approved" if key in DATA["approved_credit_notes"] else "Pending"}
    return {"numResults": len(rows), "results": rows, "credit_data": credit_data}


STATUS_NAMES = {"0": "Pending", "1": "Approved", "2": "Rejected"}


def rate_requests(req):
    """The supplier's rate approval requests with the asked status ("0", "1", "2" or "all")."""
    rows = [{"customer_name": r["customer_name"], "doctor_name": r["doctor_name"], "drug_rate_data": json.dumps(r["rates"]),
             "customer_contactno": r["customer_contactno"], "approval_status": STATUS_NAMES[r["status"]], "status": r["status"],
             "customer_id": r["customer_id"], "added_datetime": r["added_datetime"], "customer_remarks": r["remark"],
             "customer_type": r["customer_type"]}
            for r in sorted(DATA["rate_requests"], key=lambda r: r["id"], reverse=True)
            if str(r["supplier_id"]) == str(req.get("supplier_id")) and req.get("status") in ("all", r["status"])]
    return {"opCode": 1 if rows else 0, "data": rows}


def add_rate_request(req):
    rates = json.loads(req.get("drug_rate_data") or "[]")
    if not req.get("customer_name") or not rates or any(float(r["special_rate"]) <= 0 for r in rates):
        return {"status": "false", "msg": "Customer and requested rates are required"}
    DATA["rate_requests"].append({
        "id": max([r["id"] for r in DATA["rate_requests"]] + [0]) + 1, "supplier_id": int(req["supplier_id"]),
        "emp_id": int(req.get("emp_id") or 0), "customer_id": req.get("customer_id", "-1"), "customer_name": req["customer_name"],
        "customer_contactno": req.get("customer_contactno", ""), "doctor_name": req.get("doctor_name", ""),
        "customer_type": req.get("customer_type", ""), "status": "0", "remark": req.get("remark", ""),
        "added_datetime": datetime.datetime.now().strftime("%Y-%m-%d %H:%M:%S"), "rates": rates})
    return {"status": "true", "msg": "Request sent for approval"}


def approved_rates(supplier_id, customer_id):
    """Product id to special rate, from the supplier's approved requests for that customer."""
    return {int(x["product_id"]): float(x["special_rate"]) for r in DATA["rate_requests"]
            if str(r["supplier_id"]) == str(supplier_id) and r["customer_id"] == str(customer_id) and r["status"] == "1"
            for x in r["rates"]}


ROUTES = {
    "mobileapp/stockistlogin/format/json": login,
    "mobileapp/fetchstockistbyempid/format/json": stockists_of_employee,
    "mobileapp/fetchdrug/format/json": drugs,
    "mobileapp/distwiseinstiandstockistnew/format/json": clients_of_supplier,
    "master/fetchproductlistwithpricesv1/format/json": price_list,
    "mobileapp/orderformentry/format/json": submit_order,
    "mobileapp/fetchorderdetailsbyidmobile/format/json": order_details,
    "mobileapp/fetchorderstockist/format/json": orders,
    "mobileapp/fetchorderwithbatchno/format/json": orders,
    "mobileapp/fetchorderdetailsbyidmobilewithbatch/format/json": order_details,
    "mobileapp/updatestatusorderform/format/json": change_status,
    "mobileapp/distwiseinstiandstockist/format/json": clients_of_supplier,
    "reports/fetchcreditnotereportforapp/format/json": credit_notes,
    "report/fetchclaimreportproductwise/format/json": claim_details,
    "mobileapp/fetchrateapprovalcustomeralist/format/json": rate_requests,
    "mobileapp/fetchproductlistforrateapproval/format/json": price_list,
    "mobileapp/addcustomerforrateapproval/format/json": add_rate_request,
}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        path = self.path.split("?")[0]
        route = ROUTES.get(path[len(PREFIX):].lower()) if path.startswith(PREFIX) else None
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0)).decode("utf-8")
        if route is None:
            return self.answer(404, {"status": "false", "msg": "No such path"})
        if "json" in (self.headers.get("Content-Type") or ""):
            req = {k: "" if v is None else str(v) for k, v in json.loads(raw or "{}").items()}
        else:
            req = {k: v[0] for k, v in parse_qs(raw, keep_blank_values=True).items()}
        if route is not login and req.get("dbname", DATA["dbname"]) != DATA["dbname"]:
            return self.answer(400, {"status": "false", "msg": "Unknown database " + req["dbname"]})
        with LOCK:
            body = route(req)
        self.answer(200, body)

    def answer(self, code, body):
        data = json.dumps(body).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, fmt, *args):
        pass


if __name__ == "__main__":
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=8765)
    port = parser.parse_args().port
    load_seed()
    print(f"stand-in server on http://127.0.0.1:{port}{PREFIX}", flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
