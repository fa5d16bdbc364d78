#!/usr/bin/env python3
"""Stand-in for the recovery server at goo.im, which can't be had here.

It serves the recovery images of stubs/recoveries/<board>/ (placeholder files) on 127.0.0.1 port 80:
  /json3&action=recovery&ro_board=<board>  false when the board has no image, else true
  /json2&action=recovery&ro_board=<board>  {"filename", "path"} of the newest image (the last by name), else false
`mvn test` starts it; by hand: python3 stubs/server.py"""
import json
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

RECOVERIES = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'recoveries')


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        action, *fields = self.path.split('&')
        board = dict(field.partition('=')[::2] for field in fields).get('ro_board', '')
        images = sorted(os.listdir(os.path.join(RECOVERIES, board))) if board in os.listdir(RECOVERIES) else []
        if action == '/json3':
            body = 'true' if images else 'false'
        elif action == '/json2':
            body = json.dumps({'filename': images[-1], 'path': '/recoveries/%s/%s' % (board, images[-1])}) if images else 'false'
        else:
            return self.send_error(404)
        self.send_response(200)
        self.send_header('Content-Length', str(len(body.encode())))
        self.end_headers()
        self.wfile.write(body.encode())

    do_POST = do_GET


if __name__ == '__main__':
    ThreadingHTTPServer(('127.0.0.1', 80), Handler).serve_forever()
