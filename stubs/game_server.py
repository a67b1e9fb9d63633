# Stand-in for the game's server (http://game-server.example/heroes/), for tests and local play.
# Start: python3 stubs/game_server.py [PORT]   (default 8765; listens on 127.0.0.1 only).
# The game reaches it as an HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so
# request lines carry absolute URIs; requests are matched by the path after /heroes/ against
# Data.phpName, read from Data.java at start-up. Players, decks, posts and used coupons are kept
# in memory only. Replies have the shapes MyGame.Task, LogoCanvas and MenuCanvas read.
import datetime
import json
import pathlib
import re
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl, urlsplit

DATA = pathlib.Path(__file__).resolve().parent.parent / "src/main/java/com/melnetix/schG/Data.java"
SRC = DATA.read_text(encoding="utf-8")
m = re.search(r"phpName\s*(?:\[\s*\])?\s*=\s*[^{;]*\{(.*?)\}", SRC, re.S)  # an initialiser, or phpName[i] = "..." lines
PHP = re.findall(r'"([^"]*)"', m.group(1)) if m else [dict(
    (int(i), v) for i, v in re.findall(r'phpName\s*\[\s*(\d+)\s*\]\s*=\s*"([^"]*)"', SRC)).get(i) for i in range(17)]
m = re.search(r"hotPatch\s*(?:\[\s*\])?\s*=\s*(?:new\s+int\s*\[\s*(\d+)\s*\]|[^{;]*\{(.*?)\})", SRC, re.S)
HOTPATCH = [0] * int(m.group(1)) if m.group(1) else [int(v) for v in re.findall(r"-?\d+", m.group(2))]
VERSION = "1.0.0"  # the manifest's versionName
NOTICE = "Welcome, commander!\nThe mailbox holds a gift for new names.NBuild an arena deck and climb the ranking."
DECK_KEYS = ([f"unit{i}" for i in range(7)] + [f"unit_lv{i}" for i in range(7)] + [f"spell{i}" for i in range(5)]
             + [f"spell_lv{i}" for i in range(5)] + [f"skill_lv{i}" for i in range(18)] + [f"build_lv{i}" for i in range(2)])

players = {}  # name -> {"lv", "trophy", "deck" (44 ints or None), "posts" [[num, msg, type, val]]}
used_coupons = set()  # (name, code)
next_post = [1]


def player(name):
    return players.setdefault(name, {"lv": 0, "trophy": 0, "deck": None, "posts": []})


def icon(name):  # profile icon 0..29; type 6 sends it + 1 (the game keeps reply - 1)
    return sum(name.encode()) % 30


def coupon_ok(code):  # Coupon.chkPeroid with today's date; Coupon needs 12 characters
    if len(code) != 12:
        return False
    month = ord(code[4]) - 64
    day, period = [ord(c) - 64 if c < "Z" else ord(c) - 76 for c in (code[8], code[9])]
    today = datetime.date.today()
    if today.month == month:
        return today.day <= day + period if day <= today.day else day + period > 30 and today.day <= (day + period) % 30
    return month == today.month - 1 and (day + period) % 30 <= today.day


def answer(t, q):
    name = q.get("id", "")
    if t == 14:
        return "v" + VERSION
    if t == 0:
        return NOTICE
    if t == 1:
        return "0" if name in players else "1"
    if t == 2:
        if name not in players:
            p = player(name)
            for msg, kind, val in ((0, 0, 30), (1, 1, 300)):  # a post of gems, a post of gold
                p["posts"].append([next_post[0], msg, kind, val])
                next_post[0] += 1
        return "1"
    if t == 15:
        player(name)
    if t in (3, 15):
        return "1"
    if t == 5:
        p = player(name)
        p["lv"], p["trophy"] = int(q["lv"]), int(q["trophy"])
        p["deck"] = [int(q[k]) for k in DECK_KEYS]
        return "1"
    if t == 4:
        lv = int(q.get("lv", 0))
        others = [(n, p) for n, p in players.items() if n != name and p["deck"]]
        if not others:
            return "0"
        n, p = min(others, key=lambda e: abs(e[1]["lv"] - lv))
        return json.dumps({"webnautes": [n, p["trophy"]] + p["deck"]})
    if t == 6:
        return str(icon(name) + 1)
    if t == 7:
        ranked = sorted((e for e in players.items() if e[1]["deck"]), key=lambda e: -e[1]["trophy"])
        if not ranked:
            return "0"
        return json.dumps({"arenaRank": [str(v) for n, p in ranked for v in (icon(n), n, p["trophy"])]})
    if t == 8:
        p = players.get(name)
        return json.dumps({"playerinfo": [str(v) for v in p["deck"][:24]]}) if p and p["deck"] else "0"
    if t == 9:
        posts = players[name]["posts"] if name in players else []
        return json.dumps({"getpost": [v for post in posts for v in post]}) if posts else "0"
    if t == 10:
        posts = players[name]["posts"] if name in players else []
        left = [post for post in posts if str(post[0]) != q.get("num")]
        if len(left) == len(posts):
            return "0"
        posts[:] = left
        return "1"
    if t in (11, 12, 13):
        key = (q.get("name", ""), q.get("code", ""))
        if key in used_coupons or not coupon_ok(key[1]):
            return "0"
        used_coupons.add(key)
        return "1"
    if t == 16:
        return "\n".join(str(v) for v in HOTPATCH)


def request_type(path):
    rel = path.split("/heroes/", 1)[-1]
    for t in sorted((0, 14), key=lambda t: -len(PHP[t])):  # html/<phpName[t]><locale>.html
        if re.fullmatch(r"html/" + re.escape(PHP[t]) + r"[A-Za-z_-]*\.html", rel):
            return t
    return PHP.index(rel) if rel in PHP else None


class Handler(BaseHTTPRequestHandler):
    def reply(self, body):
        url = urlsplit(self.path.encode("latin-1").decode("utf-8"))  # parse_qsl below decodes the URL-encoded values
        t = request_type(url.path)
        q = dict(parse_qsl(url.query) + parse_qsl(body))
        text = None if t is None else answer(t, q)
        data = (text or "").encode("utf-8")
        self.send_response(404 if text is None else 200)
        self.send_header("Content-Type", "text/plain; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.reply("")

    def do_POST(self):
        self.reply(self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8"))


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
