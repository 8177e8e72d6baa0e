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
    employee = next((u for u in DATA["users"] if str(u["id"]) == str(req.get("emp_id")) and u["type"] == "Employee"), None)
    mine = employee["stockists"] if employee else []
    rows = [{k: str(v) for k, v in c.items()} for c in DATA["clients"] if c["id"] in mine]
    return {"numRows": len(rows), "data": rows}


def drugs(req):
    wanted = ids(req.get("division", ""))
    rows = [{"id": str(d["id"]), "drug_name": d["drug_name"], "composition_name": d["composition_name"],
             "division_id": str(d["division_id"]), "divisionname": division_name(d["division_id"])}
            for d in DATA["drugs"] if d["division_id"] in wanted]
    return {"numResults": len(rows), "results": rows}


ROUTES = {
    "mobileapp/stockistlogin/format/json": login,
    "mobileapp/fetchstockistbyempid/format/json": stockists_of_employee,
    "mobileapp/fetchdrug/format/json": drugs,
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
