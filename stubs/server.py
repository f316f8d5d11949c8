# Stand-in for the app's backend: answers RemoteApi's GETs with {"data": ...} from data.json.
import json, os, sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

DATA = json.load(open(os.path.join(os.path.dirname(__file__), "data.json")))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = parse_qs(url.query)
        keyword = query.get("keyword", [""])[0].lower()
        data = DATA.get(url.path[1:])
        if url.path == "/search":
            data = [r for r in data if keyword in r["name"].lower() and [str(r["category"])] == query.get("category")]
        code, body = (404, None) if data is None else (200, {"data": data}) if data else (204, None)
        if url.path == "/search" and not keyword:
            code, body = 400, {"error": "keyword missing"}
        self.send_response(code)
        self.end_headers()
        if body:
            self.wfile.write(json.dumps(body).encode())


HTTPServer(("localhost", int((sys.argv[1:] or [8080])[0])), Handler).serve_forever()
