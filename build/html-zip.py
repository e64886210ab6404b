#!/usr/bin/env python3
"""Makes src/main/assets/setting/html.zip from src/main/html/ (entries html/...) with fixed timestamps, so the
same sources always give the same bytes. Run from the checkout root after editing a page: python3 build/html-zip.py"""
import os, zipfile
src = os.path.join('src', 'main', 'html')
out = os.path.join('src', 'main', 'assets', 'setting', 'html.zip')
with zipfile.ZipFile(out, 'w', zipfile.ZIP_DEFLATED) as z:
    for root, dirs, files in sorted(os.walk(src)):
        dirs.sort()
        rel = os.path.relpath(root, src)
        if rel != '.':  # directory entry first: the app's unzip does not create parent folders
            z.writestr(zipfile.ZipInfo(rel.replace(os.sep, '/') + '/', (1980, 1, 1, 0, 0, 0)), b'')
        for name in sorted(files):
            path = os.path.join(root, name)
            info = zipfile.ZipInfo(os.path.relpath(path, src).replace(os.sep, '/'), (1980, 1, 1, 0, 0, 0))
            info.compress_type = zipfile.ZIP_DEFLATED
            with open(path, 'rb') as f:
                z.writestr(info, f.read())
print(out)
